/*
 * Wraps the source's per-room scene-state stream and removes every state whose type is DEFAULT, so
 * callers only see scenes in a non-default state.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.sceneslib.model.SceneStateList
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.sceneslib.source.ScenesSource

import io.reactivex.Flowable

class QuerySceneStatesForRooms(
        private val scenesSource: ScenesSource
) : QueryUseCaseWithParam<IntArray, SceneStateList> {
    /**
     * Each list is rebuilt with the filtered states but the original stateRevstamp, so an
     * all-DEFAULT input still emits an empty list.
     */
    override fun invoke(roomIdList: IntArray): Flowable<SceneStateList> =
            scenesSource.sceneStatesForRooms(roomIdList)
                    .map { sceneStateList ->
                        SceneStateList(
                                sceneStateList.sceneStates.filter { it.state != SceneStateType.DEFAULT },
                                sceneStateList.stateRevstamp
                        )
                    }
}
