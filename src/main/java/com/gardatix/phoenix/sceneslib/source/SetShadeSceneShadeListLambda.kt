/*
 * Binds a scene id and shade id array and, when invoked, passes them to setShadeSceneShadeList,
 * returning that call's Completable unchanged.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes

import io.reactivex.Completable

internal class SetShadeSceneShadeListLambda(
        private val sceneId: Int,
        private val shadeIdList: IntArray
) : Function1<IRpcScenes, Completable> {
    override fun invoke(iRpcScenes: IRpcScenes): Completable =
            iRpcScenes.setShadeSceneShadeList(sceneId, shadeIdList)
}
