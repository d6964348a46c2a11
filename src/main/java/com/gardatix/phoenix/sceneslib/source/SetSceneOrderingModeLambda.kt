/*
 * Binds a room id, scene type and ordering mode, and sets that mode on the given scenes RPC object
 * when invoked.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrderingMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneType

import io.reactivex.Completable

internal class SetSceneOrderingModeLambda(
        private val roomId: Int,
        private val type: RpcSceneType,
        private val mode: RpcSceneOrderingMode
) : Function1<IRpcScenes, Completable> {
    /**
     * All three values are fixed at construction, so every invoke applies the same room, type and
     * mode.
     */
    override fun invoke(iRpcScenes: IRpcScenes): Completable =
            iRpcScenes.setSceneOrderingMode(roomId, type, mode)
}
