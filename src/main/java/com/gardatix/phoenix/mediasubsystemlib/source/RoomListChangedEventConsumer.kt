/*
 * Turns room-list-changed RPC events into ListObjectChangedEvent values on a shared
 * PublishProcessor. handle casts the Any? params received from the EventConsumer base. It emits
 * the removed ids and then the mapped added or updated rooms, each only if present and non-empty,
 * and both tagged with the event's revstamp.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.event.RpcMediaRoomListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaRoom
import com.squareup.moshi.Moshi

import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaRoom
import io.reactivex.processors.PublishProcessor

import java.lang.reflect.Type

// Publishes removed ids and mapped added/updated rooms, each only when non-empty.
internal class RoomListChangedEventConsumer(methodName: String,
                                            eventName: String,
                                            interfaceName: String,
                                            eventKey: String,
                                            type: Type, moshi: Moshi,
                                            private val publisher: PublishProcessor<ListObjectChangedEvent<MediaRoom>>) :
        EventConsumer<Any?>(interfaceName, eventKey, type, moshi){

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, rpcEventParams: Any?) {
        // The cast throws on null or on any other args class, so the consumer must be registered
        // for room-list events only.
        val e : RpcMediaRoomListChangedEventArgs = rpcEventParams as RpcMediaRoomListChangedEventArgs
        // With removed ids ["r1"] and added rooms [], one Removed(["r1"], revstamp) is published;
        // with both lists filled, Removed is published first.
        e.removedRoomIds?.takeIf { it.isNotEmpty() }?.run {
            publisher.onNext(ListObjectChangedEvent.Removed(this, e.revstamp))
        }

        // Rooms are mapped one at a time with toMediaRoom, and the batch is published only to
        // current subscribers of the processor.
        e.addedOrUpdatedRooms?.takeIf { it.isNotEmpty() }?.map { it.toMediaRoom() }?.run {
            publisher.onNext(ListObjectChangedEvent.AddedOrUpdated(this, e.revstamp))
        }
    }
}
