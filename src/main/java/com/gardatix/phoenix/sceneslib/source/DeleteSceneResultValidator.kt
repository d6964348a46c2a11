/*
 * Exposes ScenesSourceImpl.validateSceneOperationResult as a (SceneOperationResult) -> Completable
 * function. Whether the returned Completable completes or errors is decided entirely by that
 * method.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationResult
import io.reactivex.Completable

internal class DeleteSceneResultValidator(
    private val scenesSource: ScenesSourceImpl
) : (SceneOperationResult) -> Completable {

    override operator fun invoke(result: SceneOperationResult): Completable =
        scenesSource.validateSceneOperationResult(result)
}
