/*
 * Joins the latest scene list with the latest scene-state list into one list of scenes paired with
 * their states, sorted by scene name. The combined stream is built once, when the object is
 * constructed, and every invoke() returns that same stream.
 */
package com.gardatix.phoenix.sceneslib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.sceneslib.model.SceneList
import com.gardatix.phoenix.sceneslib.model.SceneState
import com.gardatix.phoenix.sceneslib.model.SceneStateList
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryScenesWithStates(
    queryAllScenes: QueryAllScenes,
    queryAllSceneStates: QueryAllSceneStates
) : QueryUseCase<List<SceneWithState>> {

    /**
     * Compares entries by sceneName only, using NaturalStringComparator.
     */
    private val sceneComparator = NaturalStringComparator<SceneWithState> { it.scene.sceneName }

    /**
     * Emits only after both sources have emitted at least once. After that, a new value from
     * either source rebuilds the whole list, and distinctUntilChanged drops a list equal to the
     * one before it.
     */
    private val scenesWithStates = Flowable.combineLatest(
        queryAllScenes(),
        queryAllSceneStates(),
        BiFunction(::toSceneWithState)
    ).distinctUntilChanged()
        .shareReplayLatest()

    override fun invoke(): Flowable<List<SceneWithState>> = scenesWithStates

    /**
     * Drops scenes that have no state, and if several states share a sceneId, associateBy keeps
     * the last. For example, scenes 1 and 2 with states for 2 and 3 give a single pair, for scene
     * 2.
     */
    private fun toSceneWithState(sceneList: SceneList, sceneStateList: SceneStateList): List<SceneWithState> {
        val sceneIdToSceneState = sceneStateList.sceneStates
            .asSequence()
            .filter { isInSceneList(sceneList, it) }
            .associateBy { it.sceneId }
        return sceneList.scenes
            .asSequence()
            .filter { sceneIdToSceneState.containsKey(it.id) }
            .map { SceneWithState(it, sceneIdToSceneState.getValue(it.id)) }
            .sortedWith(sceneComparator)
            .toList()
    }

    private fun isInSceneList(scenes: SceneList, sceneState: SceneState) =
        scenes.scenes.any { it.id == sceneState.sceneId }
}
