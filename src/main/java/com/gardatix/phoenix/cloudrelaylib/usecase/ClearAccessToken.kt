/*
 * Clears the stored access token by passing an empty string to AccessTokenActions. The write runs
 * when the Completable is subscribed, not when invoke is called.
 */
package com.gardatix.phoenix.cloudrelaylib.usecase

import com.gardatix.phoenix.cloudrelaylib.source.AccessTokenActions
import com.gardatix.phoenix.core.usecase.CommandUseCase

import io.reactivex.Completable

class ClearAccessToken(
    private val accessTokenAction: AccessTokenActions
) : CommandUseCase {

    override fun invoke(): Completable = Completable
        .fromAction { accessTokenAction.onAccessTokenUpdate(accessToken = "") }

}
