/*
 * Binds a source id and an endpoint id into a function that returns the Completable from
 * IRpcMediaRooms.endpointRouteSource.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms

import io.reactivex.Completable

internal class EndpointRouteSourceV4Call(private val sourceId: Int, private val endpointId: Int) : (IRpcMediaRooms) -> Completable {

    override fun invoke(iRpcMediaRooms: IRpcMediaRooms): Completable {
        // The source id goes first, then the endpoint id.
        return iRpcMediaRooms.endpointRouteSource(sourceId, endpointId)
    }
}
