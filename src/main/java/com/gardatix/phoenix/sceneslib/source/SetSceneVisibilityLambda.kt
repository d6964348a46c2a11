/*
 * Binds a scene id and the rooms it should be visible in, and passes both to setSceneVisibility
 * when invoked.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes

import io.reactivex.Completable

internal class SetSceneVisibilityLambda(
        private val sceneId: Int,
        private val visibleInRooms: IntArray
) : Function1<IRpcScenes, Completable> {
    override fun invoke(iRpcScenes: IRpcScenes): Completable =
            iRpcScenes.setSceneVisibility(sceneId, visibleInRooms)
}
