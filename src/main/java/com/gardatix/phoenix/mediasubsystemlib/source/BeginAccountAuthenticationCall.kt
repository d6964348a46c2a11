/*
 * Wraps the begin-account-authentication RPC for one provider id as a function object. Invoking it
 * with an IRpcMedia sends the request, maps the reply to MediaAccountAuthenticationResult and
 * exposes it as a Flowable.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult

import io.reactivex.Flowable

internal class BeginAccountAuthenticationCall(private val mediaServiceProviderId: String) :
        (IRpcMedia) -> Flowable<MediaAccountAuthenticationResult> {

    override fun invoke(iRpcMedia: IRpcMedia): Flowable<MediaAccountAuthenticationResult> {
        // The mapping runs before toFlowable, so subscribers only see mapped results, and RPC
        // errors reach them unchanged.
        return iRpcMedia.beginAccountAuthentication(mediaServiceProviderId)
                .map { res -> res.toMediaAccountAuthenticationResult() }
                .toFlowable()
    }

}
