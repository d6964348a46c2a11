/*
 * Captures an endpoint id, command id and target index, and when invoked with an IRpcMediaRooms
 * returns the moveCommandToIndex Completable for them.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms

import io.reactivex.Completable

internal class EndpointMoveCommandToIndexCall(private val endpointId: Int,
                                              private val commandId: Int,
                                              private val newIndex: Int) : (IRpcMediaRooms) -> Completable {

    override fun invoke(iRpcMediaRooms: IRpcMediaRooms): Completable {
        // The arguments pass through in constructor order, and nothing here checks the range of
        // newIndex.
        return iRpcMediaRooms.moveCommandToIndex(endpointId, commandId, newIndex)
    }
}
