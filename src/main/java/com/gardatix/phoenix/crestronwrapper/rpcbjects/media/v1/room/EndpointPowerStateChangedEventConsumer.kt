/*
 * Receives endpoint-power-state-changed events and forwards each decoded argument object to a
 * PublishProcessor. The processor does not buffer, so only subscribers present at that moment see
 * each event. The base EventConsumer receives the object key, event key, params type and Moshi
 * instance.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcEndpointPowerStateChangedEventArgs
import com.squareup.moshi.Moshi

import io.reactivex.processors.PublishProcessor

import java.lang.reflect.Type

class EndpointPowerStateChangedEventConsumer(
    private val methodName: String,
    eventName: String,
    objectKey: String,
    eventKey: String,
    paramsType: Type,
    moshi: Moshi,
    private val processor: PublishProcessor<RpcEndpointPowerStateChangedEventArgs>
): EventConsumer<Any?>(objectKey, eventKey, paramsType, moshi) {

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
        // A null params, or one of another type, makes this cast throw inside handle.
        processor.onNext(params as RpcEndpointPowerStateChangedEventArgs)
    }
}
