/*
 * Sends replacement login credentials for an existing account to the media subsystem source and
 * returns the resulting authentication outcome as a Flowable.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Flowable

class QueryUpdateAccountLogin(private val mediaSubsystemSource: MediaSubsystemSource) :
    QueryUseCaseWithParam<QueryUpdateAccountLogin.Request, MediaAccountAuthenticationResult> {
    /**
     * currentUsername picks out the existing account, while username and password are the new
     * credentials. All four strings share one type, so the argument order must match the source's
     * parameters exactly.
     */
    override fun invoke(param: Request): Flowable<MediaAccountAuthenticationResult> =
        mediaSubsystemSource
            .updateAccountLogin(
                param.mediaServiceProviderId,
                param.currentUsername,
                param.username,
                param.password
            )
            .toFlowable()

    data class Request(
        val mediaServiceProviderId: String,
        val currentUsername: String,
        val username: String,
        val password: String
    )
}
