/*
 * Streams ids of hidden security systems for the active home, re-querying the repository whenever
 * the active home changes and skipping repeated identical lists.
 */
package com.gardatix.phoenix.securitycompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.securitycompositelib.repo.SecurityRepository

import io.reactivex.Flowable

class QueryHiddenSecuritySystems constructor(
        queryActiveHome: QueryActiveHome,
        private val securityRepository: SecurityRepository
) : QueryUseCase<List<Int>> {

    /**
     * Created once at construction, so every invoke returns the same shared stream.
     */
    private val result = queryActiveHome().switchMap {
        securityRepository.hiddenSecuritySystems(it.id)
    }.distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<List<Int>> = result
}
