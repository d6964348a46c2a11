/*
 * Sends a scene order to ScenesSource. The command takes the SceneOrder model itself as its
 * parameter rather than a nested Param.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.mapper.toRpcSceneOrder
import com.gardatix.phoenix.sceneslib.model.v2.SceneOrder
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Completable

class SetSceneOrderCommand(private val scenesSource: ScenesSource) : CommandUseCaseWithParam<SceneOrder> {

    override fun invoke(sceneOrder: SceneOrder): Completable {
        // toRpcSceneOrder runs inside invoke before the source is called, so the source receives
        // only the converted order.
        return scenesSource.setSceneOrder(toRpcSceneOrder(sceneOrder))
    }
}
