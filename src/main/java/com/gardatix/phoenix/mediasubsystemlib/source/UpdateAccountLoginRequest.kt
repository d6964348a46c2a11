/*
 * Sends updateAccountLogin with the provider id, current username, new username and password in
 * that order, then exposes the mapped result as a one-item Flowable.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult

import io.reactivex.Flowable

internal data class UpdateAccountLoginRequest(
    private val mediaServiceProviderId: String,
    private val currentUsername: String,
    private val username: String,
    private val password: String?
) : (IRpcMedia) -> Flowable<MediaAccountAuthenticationResult> {
    /**
     * Uses the same result mapping as the authentication request, so both return
     * MediaAccountAuthenticationResult.
     */
    override operator fun invoke(iRpcMedia: IRpcMedia): Flowable<MediaAccountAuthenticationResult> =
        iRpcMedia.updateAccountLogin(mediaServiceProviderId, currentUsername, username, password)
            .map { it.toMediaAccountAuthenticationResult() }
            .toFlowable()
}
