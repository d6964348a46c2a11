/*
 * Receives media-room-list-changed events and passes each decoded parameter object into a
 * PublishProcessor. Only subscribers attached at that time receive it. The object key, event key,
 * params type and Moshi instance go to the EventConsumer base class.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaRoomListChangedEventArgs
import com.squareup.moshi.Moshi

import io.reactivex.processors.PublishProcessor

import java.lang.reflect.Type

class MediaRoomListChangedEventConsumer(
    private val methodName: String,
    eventName: String,
    objectKey: String,
    eventKey: String,
    paramsType: Type,
    moshi: Moshi,
    private val processor: PublishProcessor<RpcMediaRoomListChangedEventArgs>
): EventConsumer<Any?>(objectKey, eventKey, paramsType, moshi) {

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
        // If params is null or not RpcMediaRoomListChangedEventArgs, this cast throws before
        // onNext is called.
        processor.onNext(params as RpcMediaRoomListChangedEventArgs)
    }
}
