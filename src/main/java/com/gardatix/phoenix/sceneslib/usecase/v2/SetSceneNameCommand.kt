/*
 * Forwards a scene rename to ScenesSource. invoke passes Param's scene id and name straight
 * through and returns the source's Completable for the caller to subscribe to.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Completable

class SetSceneNameCommand(private val scenesSource: ScenesSource) : CommandUseCaseWithParam<SetSceneNameCommand.Param> {

    override fun invoke(param: Param): Completable {
        return scenesSource.setSceneName(param.sceneId, param.name)
    }

    data class Param(val sceneId: Int, val name: String)
}
