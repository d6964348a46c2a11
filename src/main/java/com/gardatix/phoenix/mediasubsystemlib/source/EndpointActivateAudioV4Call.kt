/*
 * Wraps an endpoint id in a function that, given an IRpcMediaRooms, returns its
 * endpointActivateAudio Completable for that endpoint.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms

import io.reactivex.Completable

internal class EndpointActivateAudioV4Call(private val endpointId: Int) : (IRpcMediaRooms) -> Completable {

    override fun invoke(iRpcMediaRooms: IRpcMediaRooms): Completable {
        return iRpcMediaRooms.endpointActivateAudio(endpointId)
    }
}
