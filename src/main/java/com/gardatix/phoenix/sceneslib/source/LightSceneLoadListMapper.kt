/*
 * Given a scenes proxy, requests the light scene load list (an IntArray) for the stored scene id
 * as a Flowable.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes

import io.reactivex.Flowable

internal class LightSceneLoadListMapper(private val sceneId: Int) : (IRpcScenes) -> Flowable<IntArray> {

    override fun invoke(scenesProxy: IRpcScenes): Flowable<IntArray> =
            scenesProxy.getLightSceneLoadList(sceneId).toFlowable()

}
