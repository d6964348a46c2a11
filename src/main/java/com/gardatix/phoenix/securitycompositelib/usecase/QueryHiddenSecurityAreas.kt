/*
 * Streams ids of hidden areas for the given security system in the active home, following home
 * changes.
 */
package com.gardatix.phoenix.securitycompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.securitycompositelib.repo.SecurityRepository

import io.reactivex.Flowable

class QueryHiddenSecurityAreas constructor(
        private val queryActiveHome: QueryActiveHome,
        private val securityRepository: SecurityRepository
) : QueryUseCaseWithParam<Int, List<Int>> {

    /**
     * Unlike the hidden-systems query, each call builds a new pipeline, so callers should reuse
     * the returned Flowable.
     */
    override fun invoke(param: Int): Flowable<List<Int>> =
            queryActiveHome().switchMap {
                securityRepository.hiddenAreaIds(it.id, param)
            }.distinctUntilChanged()
                    .shareReplayLatest()
}
