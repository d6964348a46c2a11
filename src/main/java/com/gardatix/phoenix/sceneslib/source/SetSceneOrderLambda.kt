/*
 * Holds one RpcSceneOrder and, when invoked on a scenes RPC object, sends it through
 * setSceneOrder, returning that call's Completable directly.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrder

import io.reactivex.Completable

internal class SetSceneOrderLambda(
        private val sceneOrder: RpcSceneOrder
) : Function1<IRpcScenes, Completable> {
    override fun invoke(iRpcScenes: IRpcScenes): Completable =
            iRpcScenes.setSceneOrder(sceneOrder)
}
