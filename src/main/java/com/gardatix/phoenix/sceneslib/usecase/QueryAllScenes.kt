/*
 * Returns the scenes stream straight from ScenesSource, with no filtering or mapping, behind the
 * query use case interface.
 */
package com.gardatix.phoenix.sceneslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.sceneslib.model.SceneList
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Flowable

class QueryAllScenes(private val scenesSource: ScenesSource) : QueryUseCase<SceneList> {

  override operator fun invoke() : Flowable<SceneList> = scenesSource.scenes()
}
