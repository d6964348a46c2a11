/*
 * Maps every Throwable to RpcSceneOperationResult.SCENE_OPERATION_ERROR and drops the error, in
 * the Function shape RxJava's onErrorReturn takes.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOperationResult
import io.reactivex.functions.Function

internal object ShadeSceneErrorMapper : Function<Throwable, RpcSceneOperationResult> {
    override fun apply(throwable: Throwable) = RpcSceneOperationResult.SCENE_OPERATION_ERROR
}
