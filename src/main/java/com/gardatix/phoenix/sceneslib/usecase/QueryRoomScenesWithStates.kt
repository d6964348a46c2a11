/*
 * For each emission of all scenes with states, keeps only scenes whose roomId equals the given
 * room; visibleInRooms is not checked.
 */
package com.gardatix.phoenix.sceneslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import io.reactivex.Flowable

class QueryRoomScenesWithStates(private val queryScenesWithStates: QueryScenesWithStates) : QueryUseCaseWithParam<Int, List<SceneWithState>> {
    override fun invoke(param: Int): Flowable<List<SceneWithState>> {
        return queryScenesWithStates().map {
            it.filter { sceneWithState ->
                sceneWithState.scene.roomId == param
            }
        }
    }
}
