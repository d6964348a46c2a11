/*
 * Wraps the begin-account-login RPC as a function object. It captures the provider id, username
 * and optional password, and each invocation with an IRpcMedia sends them, maps the reply to
 * MediaAccountAuthenticationResult and returns a Flowable.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult

import io.reactivex.Flowable

internal class BeginAccountLoginCall(private val mediaServiceProviderId: String,
                                     private val username: String,
                                     private val password: String?) :
        (IRpcMedia) -> Flowable<MediaAccountAuthenticationResult> {

    override fun invoke(iRpcMedia: IRpcMedia): Flowable<MediaAccountAuthenticationResult> {
        return iRpcMedia.beginAccountLogin(mediaServiceProviderId, username, password)
                .map { res -> res.toMediaAccountAuthenticationResult() }
                .toFlowable()
    }

}
