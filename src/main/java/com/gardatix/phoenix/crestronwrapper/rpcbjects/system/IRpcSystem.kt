package com.gardatix.phoenix.crestronwrapper.rpcbjects.system

import io.reactivex.Completable

/**
 * API for System business object.
 */
interface IRpcSystem {

    /**
     * Sets the effective culture of the client locale.
     * @param culture [String] A string representing the new locale.
     * @return
     * - [Completable.complete] if the command was accepted and the result was successful;
     * - otherwise - [Completable.error] with appropriate [Throwable].
     */
    fun setClientCulture(culture: String): Completable

    /**
     * These names are sent to the server as they are, so renaming them changes the protocol.
     */
    companion object {
        /** Tells the server the name of the business object. */
        const val INSTANCE_NAME = "IRpcSystem"
        /** Tells the server the name of the command. */
        internal const val COMMAND_SET_CLIENT_CULTURE = "SetClientCulture"
        /**
         * This is INSTANCE_NAME followed by ".Event"; keep the two in step.
         */
        const val EVENT = "IRpcSystem.Event"
    }
}
