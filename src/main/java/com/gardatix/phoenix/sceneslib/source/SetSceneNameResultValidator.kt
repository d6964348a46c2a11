/*
 * Adapts receiver.validateSceneOperationResult into a function object, so it can be passed
 * wherever a SceneOperationResult-to-Completable function is expected.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationResult

import io.reactivex.Completable

internal class SetSceneNameResultValidator(
        private val receiver: ScenesSourceImpl
) : Function1<SceneOperationResult, Completable> {
    override operator fun invoke(p1: SceneOperationResult) = receiver.validateSceneOperationResult(p1)

}
