/*
 * Forwards a scene id and its load ids to the scenes source as that light scene's load list.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.source.ScenesSource

import io.reactivex.Completable

class SetLightSceneLoadListCommand(
        private val scenesSource: ScenesSource
) : CommandUseCaseWithParam<SetLightSceneLoadListCommand.Param> {
    override fun invoke(param: Param): Completable =
            scenesSource.setLightSceneLoadList(param.sceneId, param.loadIdList)

    /**
     * Because loadIdList is an IntArray, the generated equals compares the array by reference.
     */
    data class Param(
            val sceneId: Int,
            val loadIdList: IntArray
    )
}
