/*
 * Derives the selected id from the state part of the selected entry, not from its system part. It
 * exposes that id as one stream built per instance.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable

class QuerySelectedSecuritySystemId(
    private val querySelectedSecuritySystem: QuerySelectedSecuritySystem
) : QueryUseCase<Int> {

    /**
     * Changes elsewhere in the selected entry emit nothing new.
     */
    private val selectedSecuritySystemId = querySelectedSecuritySystem()
        .map { it.securitySystemState.securitySystemId }
        .distinctUntilChanged()
        .shareReplayLatest()

    override operator fun invoke(): Flowable<Int> = selectedSecuritySystemId
}
