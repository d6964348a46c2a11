/*
 * Command that deletes one scene by id, passing the id straight to the scenes source and returning
 * its Completable.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.source.ScenesSource
import io.reactivex.Completable

class DeleteSceneCommand(
    private val scenesSource: ScenesSource
) : CommandUseCaseWithParam<Int> {

    override fun invoke(sceneId: Int): Completable = scenesSource.deleteScene(sceneId)
}
