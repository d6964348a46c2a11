/*
 * Returns PyngAuthenticationFailedPublisher's authentication-failure stream directly, adding no
 * filtering, buffering or threading of its own.
 */
package com.gardatix.phoenix.crestronwrapper.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.actors.PyngAuthenticationFailedPublisher

import io.reactivex.Flowable

class QueryPyngAuthenticationFailedEvents(
    private val pyngAuthenticationFailedPublisher: PyngAuthenticationFailedPublisher
) : QueryUseCase<Unit> {

    override fun invoke(): Flowable<Unit> {
        return pyngAuthenticationFailedPublisher.onAuthenticationFailed()
    }
}
