/*
 * Query that returns the load ids of one light scene as an IntArray stream, taken straight from
 * the scenes source by scene id.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Flowable

class QueryLightSceneLoadList(
    private val scenesSource: ScenesSource
) : QueryUseCaseWithParam<Int, IntArray> {

    override fun invoke(sceneId: Int): Flowable<IntArray> =
        scenesSource.lightSceneLoadList(sceneId)
}
