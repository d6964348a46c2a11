/*
 * Passes the app-foreground signal to the Pyng connection manager and returns the manager's
 * Completable unchanged; the manager is called when invoke runs.
 */
package com.gardatix.phoenix.crestronwrapper.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager

import io.reactivex.Completable

class ReconnectOnAppforeground(
        private val pyngConnectionManager: PyngConnectionManager
) : CommandUseCase {

    override operator fun invoke(): Completable =
            pyngConnectionManager.appDidEnterForeground()
}
