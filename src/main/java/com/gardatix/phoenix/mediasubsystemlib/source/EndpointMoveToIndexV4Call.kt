/*
 * Holds an endpoint id and target index so the move can be passed around as a function and later
 * applied to any supplied IRpcMediaRooms, returning its moveEndpointToIndex Completable.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms

import io.reactivex.Completable

internal class EndpointMoveToIndexV4Call(private val endpointId: Int, private val newIndex: Int) : (IRpcMediaRooms) -> Completable {

    override fun invoke(iRpcMediaRooms: IRpcMediaRooms): Completable {
        return iRpcMediaRooms.moveEndpointToIndex(endpointId, newIndex)
    }
}
