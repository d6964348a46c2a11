/*
 * Streams the room list. The RPC snapshot of subsystem 0 seeds a scan over
 * impl.mediaRoomChangedEvent, so each room change yields an updated subsystem whose rooms are
 * emitted. The stream then goes through resubscribeWhen with the isPyngReady signal.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaRoom
import io.reactivex.Flowable

internal class MediaSubsystemMediaRooms(
    private val impl: MediaSubsystemSourceImpl
) : (IRpcMedia)->Flowable<List<MediaRoom>> {

    override fun invoke(
        iRpcMedia: IRpcMedia
    ): Flowable<List<MediaRoom>> {
        // scan emits the seed first, so subscribers get the snapshot's rooms before any change.
        // For example, seed rooms [A,B] followed by a Removed event for B emit [A,B] and then [A].
        return iRpcMedia
            .getSubsystem(0)
            .map(RpcMediaSubsystem::toMediaSubsystem) // Converter
            .flatMapPublisher { initialState: MediaSubsystem ->
                // Fold room change events into the subsystem state
                impl.mediaRoomChangedEvent.scan(initialState, MediaSubsystemMediaRoomsReducer)
            } // End media rooms changes
            .map(MediaSubsystem::rooms)
            .resubscribeWhen(impl.pyngReadyPublisher.isPyngReady())
    } // end of invoke()
}
