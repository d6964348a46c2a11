/*
 * Builds the full scene-state stream for one scenes proxy: it fetches all states once, converts
 * them to a SceneStateList, then folds every later change event from the scenes source into that
 * list. The merge rules match the per-room scan: removals filter by id, additions and updates
 * overwrite by id, and each result takes the event's revstamp. The chain is wrapped with
 * resubscribeWhen, driven by the source's isPyngReady() publisher, so any resubscription starts
 * again from getAllSceneStates.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.sceneslib.mapper.toSceneStateList
import com.gardatix.phoenix.sceneslib.model.SceneStateList

import io.reactivex.Flowable

internal class SceneStatesQuery(private val scenesSource: ScenesSourceImpl) :
        (IRpcScenes) -> Flowable<SceneStateList> {

    override fun invoke(scenesProxy: IRpcScenes): Flowable<SceneStateList> {
        val flowable = scenesProxy.getAllSceneStates()
                .map { toSceneStateList(it) }
                .flatMapPublisher { initialState ->
                    scenesSource.sceneStateChangedEvent.scan(initialState) { currentState, changedEvent ->
                        when (changedEvent) {

                            is ListObjectChangedEvent.Removed -> {

                                // Ids not in the list are ignored; an empty removal set keeps
                                // every state but still adopts the new revstamp.
                                val remainingStates
                                        = currentState.sceneStates.filter { !changedEvent.removedIds.contains(it.sceneId) }
                                val revstamp
                                        = changedEvent.revstamp
                                SceneStateList(remainingStates, revstamp)
                            }
                            is ListObjectChangedEvent.AddedOrUpdated -> {

                                val previousStates
                                        = currentState.sceneStates
                                val addedOrUpdated
                                        = changedEvent.addedOrUpdated
                                // Keyed by sceneId in insertion order; if earlier states repeat an
                                // id, only the last of them survives.
                                val current
                                        = previousStates.associateBy {
                                    it.sceneId
                                }.toMutableMap()
                                // If the event lists one id twice, the later entry wins.
                                val update
                                        = addedOrUpdated.associateBy {
                                    it.sceneId
                                }
                                // put replaces existing ids in their original position and appends
                                // new ids at the end, so {1,2} plus {2',3} gives {1,2',3}.
                                for (entry in update.entries) {

                                    val sceneId
                                            = entry.key
                                    val sceneState
                                            = entry.value
                                    current.put(sceneId, sceneState)
                                }
                                val mergedStates = current.values.toList()
                                val revstamp
                                        = changedEvent.revstamp
                                SceneStateList(mergedStates, revstamp)
                            }
                        }

                    }

                }
        return flowable.resubscribeWhen(scenesSource.pyngReadyPublisher.isPyngReady())
    }

}
