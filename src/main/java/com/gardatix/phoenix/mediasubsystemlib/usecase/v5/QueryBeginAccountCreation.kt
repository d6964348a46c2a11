/*
 * Starts creating an account with a media service provider by forwarding the provider id and the
 * display name to the media subsystem source.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

class QueryBeginAccountCreation(
    private val mediaSubsystemSource: MediaSubsystemSource
) : QueryUseCaseWithParam<QueryBeginAccountCreation.Request, MediaAccountAuthenticationResult> {

    data class Request(
        val mediaServiceProviderId: String,
        val displayName: String
    )

    /**
     * The return type is inferred from the source call after toFlowable, so changing the source's
     * signature silently changes this use case's result type.
     */
    override fun invoke(param: Request) = mediaSubsystemSource.beginAccountCreation(
        param.mediaServiceProviderId, param.displayName).toFlowable()
}
