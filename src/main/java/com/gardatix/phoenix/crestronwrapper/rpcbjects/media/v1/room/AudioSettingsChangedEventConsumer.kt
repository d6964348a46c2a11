/*
 * Receives audio-settings-changed events and pushes their decoded parameters into a
 * PublishProcessor. Only subscribers that are present when an event arrives receive it. The object
 * key, event key, params type and Moshi instance all go to the EventConsumer base class.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcAudioSettingsChangedEventArgs
import com.squareup.moshi.Moshi

import io.reactivex.processors.PublishProcessor

import java.lang.reflect.Type

class AudioSettingsChangedEventConsumer(
    private val methodName: String,
    eventName: String,
    objectKey: String,
    eventKey: String,
    paramsType: Type,
    moshi: Moshi,
    private val processor: PublishProcessor<RpcAudioSettingsChangedEventArgs>
): EventConsumer<Any?>(objectKey, eventKey, paramsType, moshi) {

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
        // If params is null, this cast throws, so a null never reaches the processor.
        processor.onNext(params as RpcAudioSettingsChangedEventArgs)
    }
}
