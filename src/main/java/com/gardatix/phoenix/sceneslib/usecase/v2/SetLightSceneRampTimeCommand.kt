/*
 * Forwards a light scene's ramp time to ScenesSource. invoke passes the scene id and ramp time
 * from Param straight through and returns the source's Completable unchanged, which callers
 * subscribe to for completion or error.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Completable

class SetLightSceneRampTimeCommand(private val scenesSource: ScenesSource) : CommandUseCaseWithParam<SetLightSceneRampTimeCommand.Param> {

    override fun invoke(param: Param): Completable {
        return scenesSource.setLightSceneRampTime(param.sceneId, param.rampTime)
    }

    data class Param(val sceneId: Int, val rampTime: Long)
}
