/*
 * Binds a scene id and ramp time and, when invoked, passes them to setLightSceneRampTime,
 * returning that call's Completable unchanged.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes

import io.reactivex.Completable

internal class SetLightSceneRampTimeLambda(
        private val sceneId: Int,
        private val rampTime: Long
) : Function1<IRpcScenes, Completable> {
    override fun invoke(iRpcScenes: IRpcScenes): Completable =
            iRpcScenes.setLightSceneRampTime(sceneId, rampTime)
}
