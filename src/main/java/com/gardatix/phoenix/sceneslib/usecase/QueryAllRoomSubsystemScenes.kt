/*
 * Takes the per-room scene stream and keeps only scenes of one SceneType. A list is emitted only
 * when it differs from the one before it. Params carries the room id and the type together.
 */
package com.gardatix.phoenix.sceneslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.sceneslib.model.SceneType
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import io.reactivex.Flowable

class QueryAllRoomSubsystemScenes(private val queryAllRoomScenesWithStates: QueryAllRoomScenesWithStates) : QueryUseCaseWithParam< QueryAllRoomSubsystemScenes.Params,
        List<SceneWithState>> {

  override operator fun invoke(param: Params): Flowable<List<SceneWithState>> {
    // distinctUntilChanged compares each filtered list with the previous one using equals, so
    // emissions that leave this room-and-type list equal are dropped.
    return queryAllRoomScenesWithStates(param.roomId).map {
      it.filter { sceneWithState ->
        sceneWithState.scene.sceneType == param.subsystemSceneType
      }
    }.distinctUntilChanged()
  }

  class Params(val roomId: Int, val subsystemSceneType: SceneType)
}
