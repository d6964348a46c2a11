/*
 * Passes the app-background signal to the connection manager and returns the Completable it gives
 * back, calling the manager as soon as invoke runs.
 */
package com.gardatix.phoenix.crestronwrapper.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager

import io.reactivex.Completable

class SafeDisconnectOnAppBackground(private val pyngConnectionManager: PyngConnectionManager) : CommandUseCase {

    override fun invoke(): Completable =
            pyngConnectionManager.appWillEnterBackground()
}
