/*
 * Changes the display name of one provider account by passing the provider id, user name and new
 * name to the media subsystem source, returning its Completable.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Completable

class RenameAccount(private val mediaSubsystemSource: MediaSubsystemSource) :
    CommandUseCaseWithParam<RenameAccount.Request> {
    override fun invoke(param: Request): Completable =
        mediaSubsystemSource
            .renameAccount(param.mediaServiceProviderId, param.username, param.newDisplayName)

    /**
     * username selects the account, and newDisplayName is the text to apply to it.
     */
    data class Request(
        val mediaServiceProviderId: String,
        val username: String,
        val newDisplayName: String
    )
}
