/*
 * Fetches the shade id list for one scene and converts the reply with toFlowable, so callers
 * receive a Flowable of IntArray.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes

import io.reactivex.Flowable

internal class ShadeSceneShadeListLambda(
        private val sceneId: Int
) : Function1<IRpcScenes, Flowable<IntArray>> {
    override fun invoke(iRpcScenes: IRpcScenes): Flowable<IntArray> =
            iRpcScenes.getShadeSceneShadeList(sceneId)
                    .toFlowable()
}
