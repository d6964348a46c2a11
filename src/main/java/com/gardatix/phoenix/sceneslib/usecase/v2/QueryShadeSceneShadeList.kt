/*
 * Passes a scene id straight to the scenes source and returns its stream of shade ids for that
 * scene.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.sceneslib.source.ScenesSource

import io.reactivex.Flowable

class QueryShadeSceneShadeList(
        private val scenesSource: ScenesSource
) : QueryUseCaseWithParam<Int, IntArray> {
    override fun invoke(sceneId: Int): Flowable<IntArray> =
            scenesSource.shadeSceneShadeList(sceneId)
}
