/*
 * Sets a shade scene's shade list by forwarding Param's scene id and shade id array to
 * ScenesSource and returning its Completable.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Completable

class SetShadeSceneShadeListCommand(private val scenesSource: ScenesSource) : CommandUseCaseWithParam<SetShadeSceneShadeListCommand.Param> {

    override fun invoke(param: Param): Completable {
        return scenesSource.setShadeSceneShadeList(param.sceneId, param.shadeIdList)
    }

    /**
     * Because shadeIdList is an IntArray, Param equality and hashing use the array's identity, not
     * its elements.
     */
    data class Param(val sceneId: Int, val shadeIdList: IntArray)
}
