/*
 * Binds a scene id and icon name at construction and, when invoked, forwards them to
 * setCustomSceneIcon on the given scenes RPC object.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes

import io.reactivex.Completable

internal class SetCustomSceneIconLambda(
        private val sceneId: Int,
        private val customIconName: String
) : Function1<IRpcScenes, Completable> {
    override fun invoke(iRpcScenes: IRpcScenes): Completable =
            iRpcScenes.setCustomSceneIcon(sceneId, customIconName)
}
