/*
 * Reports whether a cloud account is configured, converting the AccessTokenActions result with
 * toFlowable so QueryUseCase callers get a Flowable.
 */
package com.gardatix.phoenix.cloudauthmanagementlib.usecase

import com.gardatix.phoenix.cloudrelaylib.source.AccessTokenActions
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable

class QueryAccountConfiguredState(private val accessToken: AccessTokenActions)
    : QueryUseCase<Boolean> {
    override fun invoke(): Flowable<Boolean> {
        return accessToken.isCloudAccountConfigured().toFlowable()
    }
}
