/*
 * Passes on the source's scene state stream with every entry whose state is DEFAULT removed.
 */
package com.gardatix.phoenix.sceneslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.sceneslib.model.SceneStateList
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Flowable

class QueryAllSceneStates(private val scenesSource: ScenesSource) : QueryUseCase<SceneStateList> {

    override fun invoke(): Flowable<SceneStateList> {
        return scenesSource.sceneStates().map {
            // A new SceneStateList is built for each emission. The revstamp is passed through
            // unchanged while entries are dropped, so even an empty list keeps the source's
            // revstamp.
            SceneStateList(
                it.sceneStates.filter { it.state != SceneStateType.DEFAULT },
                it.stateRevstamp
            )
        }
    }

}
