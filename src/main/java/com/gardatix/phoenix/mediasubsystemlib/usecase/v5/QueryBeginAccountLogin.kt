/*
 * Starts a login to a media service provider. It forwards all three Request fields to the media
 * subsystem source and adapts the result to a Flowable for the query contract.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import io.reactivex.Flowable

class QueryBeginAccountLogin(
    private val mediaSubsystemSource: MediaSubsystemSource
) : QueryUseCaseWithParam<QueryBeginAccountLogin.Request, MediaAccountAuthenticationResult> {

    data class Request(
        val mediaServiceProviderId: String,
        val username: String,
        val password: String
    )

    override fun invoke(param: Request): Flowable<MediaAccountAuthenticationResult> {
        /**
         * The arguments must match the source's parameter order: provider id, then username, then
         * password.
         */
        return mediaSubsystemSource.beginAccountLogin(param.mediaServiceProviderId, param.username,
            param.password).toFlowable()
    }
}
