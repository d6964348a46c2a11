/*
 * Query that asks the scenes source whether the scene with the given id is used and passes its
 * Boolean stream through unchanged.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Flowable

class QueryIsSceneUsed(
    private val scenesSource: ScenesSource
): QueryUseCaseWithParam<Int, Boolean> {

    override fun invoke(sceneId: Int): Flowable<Boolean> = scenesSource.isSceneUsed(sceneId)
}
