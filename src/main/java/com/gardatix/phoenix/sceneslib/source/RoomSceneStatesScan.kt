/*
 * Turns a starting SceneStateList into a live stream by folding each scene-state change event from
 * the query's source into the previous list. The scan emits the starting list first, then one new
 * list per event, and each new list carries that event's revstamp. Removals drop matching scene
 * ids, while added-or-updated events overwrite or append entries keyed by scene id.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.sceneslib.model.SceneState
import com.gardatix.phoenix.sceneslib.model.SceneStateList

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class RoomSceneStatesScan(private val query: SceneStatesForRoomsLambda)
    : Function<SceneStateList, Flowable<SceneStateList>> {

    /**
     * Example: states {1,2} with Removed {2} give {1}; then AddedOrUpdated {1',3} gives {1',3},
     * with replaced ids keeping their position and new ids appended.
     */
    override fun apply(initialState: SceneStateList) =
            query.source.sceneStateChangedEvent
                    .scan(initialState) { currentState, changedEvent ->
                        when (changedEvent) {
                            is ListObjectChangedEvent.Removed ->
                                SceneStateList(currentState.sceneStates.filter { !changedEvent.removedIds.contains(it.sceneId) },
                                        changedEvent.revstamp)
                            is ListObjectChangedEvent.AddedOrUpdated ->
                                // create mutable map from scene states in room
                                currentState.sceneStates
                                        .associateBy(SceneState::sceneId)
                                        .toMutableMap()
                                        // replace all entries in room state by items in `addedOrUpdated`
                                        .apply { putAll(changedEvent.addedOrUpdated.associateBy(SceneState::sceneId)) }
                                        .values
                                        .toList()
                                        .let { SceneStateList(it, changedEvent.revstamp) }
                        }
                    }

}
