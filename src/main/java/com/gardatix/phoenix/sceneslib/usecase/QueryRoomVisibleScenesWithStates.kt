/*
 * For each emission, keeps only scenes whose visibleInRooms contains the given room, whatever
 * their roomId. A room's own scene is dropped unless the room also appears in its visibleInRooms.
 */
package com.gardatix.phoenix.sceneslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import io.reactivex.Flowable

class QueryRoomVisibleScenesWithStates(private val queryScenesWithStates: QueryScenesWithStates) : QueryUseCaseWithParam<Int, List<SceneWithState>> {
    override fun invoke(param: Int): Flowable<List<SceneWithState>> {
        return queryScenesWithStates().map {
            it.filter { sceneWithState ->
                 sceneWithState.scene.visibleInRooms.contains(param)
            }
        }
    }
}
