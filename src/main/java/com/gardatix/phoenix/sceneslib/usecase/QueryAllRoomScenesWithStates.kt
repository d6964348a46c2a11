/*
 * Narrows each emission of all scenes with states to the scenes that concern one room, given as
 * the Int parameter.
 */
package com.gardatix.phoenix.sceneslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import io.reactivex.Flowable

class QueryAllRoomScenesWithStates(private val queryScenesWithStates: QueryScenesWithStates) : QueryUseCaseWithParam<Int, List<SceneWithState>> {
    override fun invoke(param: Int): Flowable<List<SceneWithState>> {
        return queryScenesWithStates().map {
            // A scene is kept if the room owns it or is listed in its visibleInRooms; for room 3,
            // a scene with roomId 5 and visibleInRooms [3] is kept.
            it.filter { sceneWithState ->
                sceneWithState.scene.roomId == param || sceneWithState.scene.visibleInRooms.contains(param)
            }
        }
    }
}
