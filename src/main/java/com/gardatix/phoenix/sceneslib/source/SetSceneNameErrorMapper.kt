/*
 * Replaces any Throwable with SCENE_OPERATION_ERROR, so a failure becomes an ordinary result value
 * and the original error is discarded.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOperationResult

import io.reactivex.functions.Function

internal object SetSceneNameErrorMapper :
        Function<Throwable, RpcSceneOperationResult> {
    override fun apply(it: Throwable): RpcSceneOperationResult =
            RpcSceneOperationResult.SCENE_OPERATION_ERROR
}
