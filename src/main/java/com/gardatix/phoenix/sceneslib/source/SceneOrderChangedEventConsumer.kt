/*
 * Forwards each scene-order-changed event's params to
 * ScenesSourceImpl.consumeSceneOrderChangedEvent without inspecting them. The Moshi instance and
 * params type are passed to the EventConsumer base.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.event.SceneOrderChangedEventArgs
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class SceneOrderChangedEventConsumer(
    private val methodName: String,
    eventName: String,
    consumerName: String,
    consumerId: String,
    paramsClass: Type,
    moshi: Moshi,
    private val receiver: ScenesSourceImpl
) : EventConsumer<SceneOrderChangedEventArgs>(consumerName, consumerId, paramsClass, moshi) {

    /**
     * This throws if params is not a SceneOrderChangedEventArgs, so the
     * decoded type must match.
     */
    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: SceneOrderChangedEventArgs) {
        // Only the params reach the receiver, not the rpcEvent envelope, and the call runs
        // synchronously on the calling thread.
        receiver.consumeSceneOrderChangedEvent(params)
    }
}
