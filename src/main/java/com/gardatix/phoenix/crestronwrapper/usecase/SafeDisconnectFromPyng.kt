/*
 * Returns the connection manager's safe-disconnect Completable directly, so the manager method
 * runs when invoke is called rather than when someone subscribes.
 */
package com.gardatix.phoenix.crestronwrapper.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager

import io.reactivex.Completable

class SafeDisconnectFromPyng(
        private val pyngConnectionManager: PyngConnectionManager

) : CommandUseCase {

    override operator fun invoke(): Completable =
            pyngConnectionManager.safeDisconnect()
}
