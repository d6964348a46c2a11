/*
 * Turns an initial SceneList into a running scene list that source.sceneListChangedEvent keeps
 * current. Each event first goes to source.publishStateChangedIfRemoved and is then folded into
 * the current list. Removals drop the listed ids, while additions and updates merge by id. Because
 * scan emits its seed, the first item is the initial list itself.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.sceneslib.model.SceneList
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class ScenesForRoomsFlatMap(
        private val source: ScenesSourceImpl
) : Function<SceneList, Flowable<SceneList>> {

    override fun apply(initialState: SceneList) =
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
                                // Both maps keep insertion order, so an updated scene stays in its
                                // old position and new ids are appended after the existing ones.
                                sceneMap += changedEvent.addedOrUpdated.associateBy { it.id }
                                // The result always takes the event's revstamp, even when the
                                // merge changes no scenes.
                                SceneList(sceneMap.values.toList(), changedEvent.revstamp)
                            }
                        }
                    }
}
