/*
 * Binds a scene id and, when invoked, calls toggleScene on the given scenes RPC object for that
 * scene.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes

import io.reactivex.Completable

internal class ToggleSceneLambda(
        private val sceneId: Int
) : Function1<IRpcScenes, Completable> {
    override fun invoke(iRpcScenes: IRpcScenes): Completable =
            iRpcScenes.toggleScene(sceneId)
}
