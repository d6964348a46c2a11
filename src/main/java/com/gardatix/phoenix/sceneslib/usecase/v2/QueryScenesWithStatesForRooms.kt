/*
 * Joins the room scene list with the room scene-state list into one name-sorted list of scenes
 * paired with their state. combineLatest emits only after both query streams have emitted once,
 * then again whenever either emits, and toSceneWithState does the matching.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.sceneslib.model.SceneList
import com.gardatix.phoenix.sceneslib.model.SceneState
import com.gardatix.phoenix.sceneslib.model.SceneStateList
import com.gardatix.phoenix.sceneslib.model.SceneWithState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryScenesWithStatesForRooms(
        private val queryScenesForRooms: QueryScenesForRooms,
        private val querySceneStatesForRooms: QuerySceneStatesForRooms
) : QueryUseCaseWithParam<IntArray, List<SceneWithState>> {

    /**
     * Orders paired results by scene.sceneName through NaturalStringComparator.
     */
    private val sceneComparator = NaturalStringComparator<SceneWithState> { it.scene.sceneName }

    /**
     * distinctUntilChanged suppresses a rebuilt list equal to the previous one, and each call
     * builds its own combined stream.
     */
    override fun invoke(roomIdList: IntArray): Flowable<List<SceneWithState>> =
            Flowable.combineLatest(
                    queryScenesForRooms(roomIdList),
                    querySceneStatesForRooms(roomIdList),
                    BiFunction { sceneList: SceneList, sceneStateList: SceneStateList ->
                        toSceneWithState(sceneList, sceneStateList)
                    }
            )
                    .distinctUntilChanged()
                    .shareReplayLatest()

    private fun toSceneWithState(
            sceneList: SceneList,
            sceneStateList: SceneStateList
    ): List<SceneWithState> {

        // Keeps only states whose sceneId matches a scene in sceneList, and associateBy keeps the
        // last state when a sceneId repeats.
        val sceneIdToSceneState = sceneStateList.sceneStates
                .asSequence()
                .filter { isInSceneList(sceneList, it) }
                .associateBy { it.sceneId }

        // Scenes without a state are dropped, so getValue cannot miss. For example, scenes 1, 2, 3
        // with states for 2 and 5 yield only scene 2.
        return sceneList.scenes
                .asSequence()
                .filter { sceneIdToSceneState.containsKey(it.id) }
                .map { SceneWithState(scene = it, sceneState = sceneIdToSceneState.getValue(it.id)) }
                .sortedWith(sceneComparator)
                .toList()
    }

    /**
     * Scans every scene for each state, so the cost grows with scenes times states.
     */
    private fun isInSceneList(sceneList: SceneList, sceneState: SceneState) =
            sceneList.scenes.any { it.id == sceneState.sceneId }

}
