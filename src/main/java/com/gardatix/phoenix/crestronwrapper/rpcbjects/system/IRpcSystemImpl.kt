/*
 * Sends a culture string to the server as the SetClientCulture command of the IRpcSystem business
 * object.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.system

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory

import io.reactivex.Completable

/**
 * Implementation of [IRpcSystem].
 */
internal class IRpcSystemImpl(
    /** Pyng command factory. */
    private val pyngCommandFactory: PyngCommandFactory
) : IRpcSystem {

    /**
     * The returned Completable comes straight from the injected Pyng command factory.
     */
    override fun setClientCulture(culture: String): Completable =
        pyngCommandFactory
            .createCommand(IRpcSystem.INSTANCE_NAME, IRpcSystem.COMMAND_SET_CLIENT_CULTURE, SetClientCultureParams(culture))
}
