/*
 * Selects an account by forwarding a request's source id and media service provider id to
 * MediaSubsystemSource.selectAccount, returning its Completable unchanged for the caller to
 * subscribe to.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Completable

class SelectAccount(private val mediaSubsystemSource: MediaSubsystemSource) :
    CommandUseCaseWithParam<SelectAccount.Request> {

    data class Request(val sourceId: Int, val mediaServiceProviderId: String)

    override operator fun invoke(param: Request): Completable =
        mediaSubsystemSource.selectAccount(param.sourceId, param.mediaServiceProviderId)
}
