/*
 * Given a scenes proxy, asks whether the stored scene id is in use and converts the reply to a
 * Flowable.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes

import io.reactivex.Flowable

internal class IsSceneUsedMapper(private val sceneId: Int) : (IRpcScenes) -> Flowable<Boolean> {

    override fun invoke(scenesProxy: IRpcScenes): Flowable<Boolean> =
            scenesProxy.isSceneUsed(sceneId).toFlowable()

}
