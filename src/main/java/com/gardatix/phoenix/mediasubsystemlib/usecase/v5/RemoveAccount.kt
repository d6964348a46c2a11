/*
 * Removes one user's account from a media service provider by delegating straight to the media
 * subsystem source. The returned Completable reports success or failure.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Completable

class RemoveAccount(private val mediaSubsystemSource: MediaSubsystemSource) :
    CommandUseCaseWithParam<RemoveAccount.Request> {
    override fun invoke(param: Request): Completable =
        mediaSubsystemSource
            .removeAccount(param.mediaServiceProviderId, param.username)

    /**
     * username identifies the account within the provider named by mediaServiceProviderId.
     */
    data class Request(
        val mediaServiceProviderId: String,
        val username: String
    )
}
