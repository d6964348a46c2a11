/*
 * Forwards each scene-states-changed event's params unchanged to
 * ScenesSourceImpl.consumeSceneStatesChangedEvent. The Moshi instance and params type are passed
 * to the EventConsumer base.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.event.SceneStatesChangedEventArgs
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class SceneStatesChangedEventConsumer(
    private val methodName: String,
    eventName: String,
    consumerName: String,
    consumerId: String,
    paramsClass: Type,
    moshi: Moshi,
    private val receiver: ScenesSourceImpl
) : EventConsumer<SceneStatesChangedEventArgs>(consumerName, consumerId, paramsClass, moshi) {

    /**
     * This throws if params is not a SceneStatesChangedEventArgs, so the
     * decoded type must match.
     */
    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: SceneStatesChangedEventArgs) {
        // The rpcEvent envelope is not passed on. Only the params reach the receiver,
        // synchronously on the calling thread.
        receiver.consumeSceneStatesChangedEvent(params)
    }
}
