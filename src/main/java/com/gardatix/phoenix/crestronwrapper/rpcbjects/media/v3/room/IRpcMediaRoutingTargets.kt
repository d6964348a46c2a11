/*
 * Declares a power-off call by target id and the remote method name that it uses.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room

import io.reactivex.Completable

interface IRpcMediaRoutingTargets {

    fun powerOff(targetId: Int): Completable

    companion object {
        const val COMMAND_POWER_OFF = "PowerOff"
    }
}
