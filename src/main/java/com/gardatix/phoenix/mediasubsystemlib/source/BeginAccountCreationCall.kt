/*
 * Wraps the begin-account-creation RPC as a function object. The provider id and display name are
 * captured at construction, and each invocation with an IRpcMedia sends them, maps the reply to
 * MediaAccountAuthenticationResult and returns it as a Flowable.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult

import io.reactivex.Flowable

internal class BeginAccountCreationCall(private val mediaServiceProviderId: String,
                                        private val displayName: String) :
        (IRpcMedia) -> Flowable<MediaAccountAuthenticationResult> {

    override fun invoke(iRpcMedia: IRpcMedia): Flowable<MediaAccountAuthenticationResult> {
        // The reply uses the same mapper as authentication and login, so callers handle one result
        // type for all three flows.
        return iRpcMedia.beginAccountCreation(mediaServiceProviderId, displayName)
                .map { res -> res.toMediaAccountAuthenticationResult() }
                .toFlowable()
    }
}
