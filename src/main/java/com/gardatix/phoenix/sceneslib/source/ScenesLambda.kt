/*
 * Builds the full scene-list stream for an IRpcScenes. It fetches all scenes once, converts them
 * to a SceneList, and then keeps that list current by folding source.sceneListChangedEvent into
 * it. The folding is the same as in ScenesForRoomsFlatMap, written here as an inline lambda. The
 * whole chain is wrapped with resubscribeWhen on source.pyngReadyPublisher.isPyngReady().
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneList
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.sceneslib.mapper.toSceneList
import com.gardatix.phoenix.sceneslib.model.SceneList
import io.reactivex.Flowable

internal class ScenesLambda(
    private val source: ScenesSourceImpl
) : (IRpcScenes) -> Flowable<SceneList> {

    /**
     * Every change event reaches publishStateChangedIfRemoved before it is applied. The fetched
     * list is emitted first as the scan seed, so subscribers see it before any change.
     */
    override fun invoke(iRpcScenes: IRpcScenes) = iRpcScenes.getAllScenes()
                .map(::toSceneList)
                .flatMapPublisher { initialState ->
                    source.sceneListChangedEvent
                        .doOnNext { source.publishStateChangedIfRemoved(it) }
                        .scan(initialState) { currentState, changedEvent ->
                            when (changedEvent) {
                                is ListObjectChangedEvent.Removed -> SceneList(
                                        currentState.scenes.filter { it.id !in changedEvent.removedIds },
                                        changedEvent.revstamp)

                                is ListObjectChangedEvent.AddedOrUpdated -> {
                                    // Scenes with the same id are replaced by the changed ones
                                    val sceneMap = currentState.scenes
                                            .associateBy { it.id }
                                            .toMutableMap()
                                    // For example, current ids 1,2,3 with an event carrying an
                                    // updated 2 and a new 4 give 1, updated 2, 3, 4 in that order.
                                    sceneMap += changedEvent.addedOrUpdated.associateBy { it.id }
                                    // An empty addedOrUpdated list leaves the scenes unchanged but
                                    // still adopts the event's revstamp.
                                    SceneList(sceneMap.values.toList(), changedEvent.revstamp)
                                }
                            }
                        }
                }
                .resubscribeWhen(source.pyngReadyPublisher.isPyngReady())
}
