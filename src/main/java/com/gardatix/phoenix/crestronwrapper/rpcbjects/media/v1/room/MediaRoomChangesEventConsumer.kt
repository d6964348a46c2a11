/*
 * Receives media-room-changes events and relays each decoded argument object to a
 * PublishProcessor. The object key, event key, params type and Moshi instance are handed to the
 * EventConsumer base class.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaRoomChangesEventArgs
import com.squareup.moshi.Moshi

import io.reactivex.processors.PublishProcessor

import java.lang.reflect.Type

class MediaRoomChangesEventConsumer(
    private val methodName: String,
    eventName: String,
    objectKey: String,
    eventKey: String,
    paramsType: Type,
    moshi: Moshi,
    private val processor: PublishProcessor<RpcMediaRoomChangesEventArgs>
): EventConsumer<Any?>(objectKey, eventKey, paramsType, moshi) {

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
        // The cast throws on null or on a different type, so the processor only ever receives
        // RpcMediaRoomChangesEventArgs.
        processor.onNext(params as RpcMediaRoomChangesEventArgs)
    }
}
