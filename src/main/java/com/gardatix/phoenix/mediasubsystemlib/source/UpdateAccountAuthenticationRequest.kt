/*
 * Wraps the updateAccountAuthentication RPC for one media service provider and current username,
 * mapping its single result into a one-item Flowable.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult

import io.reactivex.Flowable

internal data class UpdateAccountAuthenticationRequest(
    private val mediaServiceProviderId: String,
    private val currentUsername: String
) : (IRpcMedia) -> Flowable<MediaAccountAuthenticationResult> {
    /**
     * An RPC error reaches the subscriber as the Flowable's error, and the map is skipped.
     */
    override fun invoke(iRpcMedia: IRpcMedia): Flowable<MediaAccountAuthenticationResult> =
        iRpcMedia.updateAccountAuthentication(mediaServiceProviderId, currentUsername)
            .map { it.toMediaAccountAuthenticationResult() }
            .toFlowable()
}
