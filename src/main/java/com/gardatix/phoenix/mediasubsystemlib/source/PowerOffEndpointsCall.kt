/*
 * Captures a list of endpoint ids and, when invoked with an IRpcMediaRooms, passes the whole list
 * to a single powerOffEndpoints call.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms

import io.reactivex.Completable

internal class PowerOffEndpointsCall(private val endpointIds: List<Int>) :
    (IRpcMediaRooms) -> Completable {
    override fun invoke(iRpcMediaRooms: IRpcMediaRooms): Completable {
        return iRpcMediaRooms.powerOffEndpoints(endpointIds)
    }
}
