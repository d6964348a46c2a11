/*
 * Splits each scene-list-changed event into up to two ListObjectChangedEvent<Scene> emissions on
 * the shared PublishProcessor. The first is a Removed with the removed ids, then an AddedOrUpdated
 * with the converted scenes. Both carry the event's sceneListRevstamp.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.event.SceneListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.sceneslib.mapper.toScenes
import com.gardatix.phoenix.sceneslib.model.Scene
import com.squareup.moshi.Moshi
import io.reactivex.processors.PublishProcessor
import java.lang.reflect.Type

internal class SceneListChangedEventConsumer(
    private val methodName: String,
    eventName: String,
    consumerName: String,
    consumerId: String,
    paramsClass: Type,
    moshi: Moshi,
    private val publisher: PublishProcessor<Any>
) : EventConsumer<SceneListChangedEventArgs>(consumerName, consumerId, paramsClass, moshi) {

    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: SceneListChangedEventArgs) {
        params.let {
            val removedSceneIds = it.removedSceneIds
            // A null or empty list emits nothing, so an event with neither list publishes no event
            // at all.
            if (removedSceneIds != null && removedSceneIds.isNotEmpty()) {
                publisher.onNext(ListObjectChangedEvent.Removed<Scene>(removedSceneIds, it.sceneListRevstamp))
            }

            val addedOrUpdatedScenes = it.addedOrUpdatedScenes
            // Removal is published before additions. A subscriber applying events in order
            // therefore ends with an id present when one event both removes and re-adds it.
            if(!addedOrUpdatedScenes.isNullOrEmpty()) {
                publisher.onNext(ListObjectChangedEvent.AddedOrUpdated<Scene>(toScenes(addedOrUpdatedScenes), it.sceneListRevstamp))
            }
        }
    }
}
