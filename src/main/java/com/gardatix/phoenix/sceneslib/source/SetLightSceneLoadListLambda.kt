/*
 * Binds a scene id and load id array and, when invoked, passes them to setLightSceneLoadList,
 * returning that call's Completable unchanged.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes

import io.reactivex.Completable

internal class SetLightSceneLoadListLambda(
        private val sceneId: Int,
        private val loadIdList: IntArray
) : Function1<IRpcScenes, Completable> {
    override fun invoke(iRpcScenes: IRpcScenes): Completable =
            iRpcScenes.setLightSceneLoadList(sceneId, loadIdList)
}
