/*
 * Starts account authentication with one media service provider, which is picked by its string id,
 * through the media subsystem source.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import io.reactivex.Flowable

class QueryBeginAccountAuthentication(
    private val mediaSubsystemSource: MediaSubsystemSource
) : QueryUseCaseWithParam<QueryBeginAccountAuthentication.Request, MediaAccountAuthenticationResult> {

    data class Request(
        val mediaServiceProviderId: String
    )

    /**
     * toFlowable adapts the source's result to the Flowable that the query use case contract
     * requires. The provider id is forwarded as given.
     */
    override operator fun invoke(param: Request): Flowable<MediaAccountAuthenticationResult> =
        mediaSubsystemSource.beginAccountAuthentication(param.mediaServiceProviderId).toFlowable()
}
