/*
 * Binds one endpoint id and, when invoked with an IRpcMediaRooms, returns powerToggleEndpoint's
 * Completable for it; the resulting power state is up to the receiver.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms

import io.reactivex.Completable

internal class PowerToggleEndpointCall(private val endpointId: Int) :
    (IRpcMediaRooms) -> Completable {
    override fun invoke(iRpcMediaRooms: IRpcMediaRooms): Completable {
        return iRpcMediaRooms.powerToggleEndpoint(endpointId)
    }
}
