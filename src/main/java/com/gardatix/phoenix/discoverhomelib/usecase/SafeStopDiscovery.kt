/*
 * Wraps the source's stopDiscovery in a command that never signals an error, because
 * onErrorComplete turns any error into normal completion, so callers cannot tell a failed stop
 * apart.
 */
package com.gardatix.phoenix.discoverhomelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.crestronwrapper.systemservices.SystemServicesSource

import io.reactivex.Completable

class SafeStopDiscovery(
    private val systemServicesSource: SystemServicesSource
) : CommandUseCase {
    /**
     * Stop discovering pyngs.
     * If any error occurs, dismiss it.
     */
    override operator fun invoke(): Completable =
        systemServicesSource
            .stopDiscovery()
            .onErrorComplete()
}
