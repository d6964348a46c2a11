/*
 * Given a scenes proxy, returns the Completable from recalling the stored scene id, passing the
 * recallInstantly flag through unchanged.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes

import io.reactivex.Completable

internal class RecallSceneMapper(private val sceneId: Int,
                                 private val recallInstantly: Boolean) : (IRpcScenes) -> Completable {

    override fun invoke(scenesProxy: IRpcScenes): Completable =
            scenesProxy.recallScene(sceneId, recallInstantly)

}
