/*
 * Returns AccessTokenActions' token Flowable unchanged, as a parameterless query use case. Its
 * threading and replay are whatever that source provides.
 */
package com.gardatix.phoenix.cloudrelaylib.usecase

import com.gardatix.phoenix.cloudrelaylib.source.AccessTokenActions
import com.gardatix.phoenix.core.usecase.QueryUseCase

import io.reactivex.Flowable

class QueryAccessToken(
    private val accessTokenAction: AccessTokenActions
): QueryUseCase<String> {

    override fun invoke(): Flowable<String> = accessTokenAction.accessToken()

}
