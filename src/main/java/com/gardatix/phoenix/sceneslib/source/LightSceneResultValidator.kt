/*
 * Wraps ScenesSourceImpl.validateSceneOperationResult as a (SceneOperationResult) -> Completable
 * function. All checking, and whether the Completable errors, happens in that method.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationResult
import io.reactivex.Completable

internal class LightSceneResultValidator(
    private val scenesSource: ScenesSourceImpl
) : (SceneOperationResult) -> Completable {

    override operator fun invoke(result: SceneOperationResult): Completable =
        scenesSource.validateSceneOperationResult(result)
}
