/*
 * Sets a scene's custom icon by converting the SceneIcon with toSceneIconName and passing it, with
 * the scene id, to the scenes source.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.mapper.toSceneIconName
import com.gardatix.phoenix.sceneslib.model.SceneIcon
import com.gardatix.phoenix.sceneslib.source.ScenesSource

import io.reactivex.Completable

class SetCustomSceneIconCommand(
        private val scenesSource: ScenesSource
) : CommandUseCaseWithParam<SetCustomSceneIconCommand.Param> {

    override fun invoke(param: Param): Completable =
            scenesSource.setCustomSceneIcon(param.sceneId, toSceneIconName(param.sceneIcon))

    /**
     * Holds the target scene id and icon for one invoke call.
     */
    data class Param(
            val sceneId: Int,
            val sceneIcon: SceneIcon
    )
}
