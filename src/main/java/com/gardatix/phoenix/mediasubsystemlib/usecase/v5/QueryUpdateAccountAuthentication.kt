/*
 * Asks the media subsystem source to refresh authentication for one account of a service provider,
 * found by its current user name, and hands back the result as a Flowable.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Flowable

class QueryUpdateAccountAuthentication(
    private val mediaSubsystemSource: MediaSubsystemSource
) : QueryUseCaseWithParam<QueryUpdateAccountAuthentication.Request, MediaAccountAuthenticationResult> {
    /**
     * Nothing is cached here, so each call builds a new source request. toFlowable adapts its
     * result to the Flowable that the query contract requires.
     */
    override fun invoke(param: Request): Flowable<MediaAccountAuthenticationResult> =
        mediaSubsystemSource
            .updateAccountAuthentication(param.mediaServiceProviderId, param.currentUsername)
            .toFlowable()

    data class Request(
        val mediaServiceProviderId: String,
        val currentUsername: String
    )
}
