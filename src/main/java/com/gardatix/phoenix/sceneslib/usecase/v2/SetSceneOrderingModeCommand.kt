/*
 * Sets the ordering mode for scenes of one type in a room. invoke maps both domain enums to their
 * RPC forms and passes them, with the room id, to ScenesSource.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.mapper.toRpcSceneOrderingMode
import com.gardatix.phoenix.sceneslib.mapper.toRpcSceneType
import com.gardatix.phoenix.sceneslib.model.SceneType
import com.gardatix.phoenix.sceneslib.model.v2.SceneOrderingMode
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Completable

class SetSceneOrderingModeCommand(private val scenesSource: ScenesSource) : CommandUseCaseWithParam<SetSceneOrderingModeCommand.Param> {

    override fun invoke(param: Param): Completable {
        // Both mappers run when invoke is called, before ScenesSource returns its Completable.
        return scenesSource.setSceneOrderingMode(param.roomId, toRpcSceneType(param.sceneType), toRpcSceneOrderingMode(param.sceneOrderingMode))
    }

    data class Param(val roomId: Int, val sceneType: SceneType, val sceneOrderingMode: SceneOrderingMode)
}
