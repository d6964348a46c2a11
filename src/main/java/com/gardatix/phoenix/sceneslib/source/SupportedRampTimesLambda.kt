/*
 * Requests the supported ramp times and exposes them as a Flowable; it is a stateless object, so
 * one shared instance serves all callers.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes

import io.reactivex.Flowable

internal object SupportedRampTimesLambda : Function1<IRpcScenes, Flowable<LongArray>> {
    override fun invoke(iRpcScenes: IRpcScenes): Flowable<LongArray> =
            iRpcScenes.getSupportedRampTimes()
                    .toFlowable()
}
