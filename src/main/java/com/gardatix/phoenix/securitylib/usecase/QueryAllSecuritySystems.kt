/*
 * Turns the source's security-system list into one kept for display, ordered by name and holding
 * only available systems. One stream is built per instance and returned to every caller.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.securitylib.model.SecuritySystem
import com.gardatix.phoenix.securitylib.model.SecuritySystemList
import com.gardatix.phoenix.securitylib.source.SecuritySource

import io.reactivex.Flowable

class QueryAllSecuritySystems(private val securitySource: SecuritySource): QueryUseCase<SecuritySystemList> {
    /**
     * Orders systems by their name string, using the natural string comparator.
     */
    private val comparator = NaturalStringComparator(SecuritySystem::name)

    /**
     * Sorting happens before filtering, and filter keeps the remaining order, so the result is
     * still sorted by name.
     */
    private val securitySystems = securitySource.securitySystems()
        .map { result: SecuritySystemList ->
            val filteredSecuritySystems =
                result.securitySystems.sortedWith(comparator).filter { it.isSystemAvailable() }
            // The source revstamp is kept, so list equality below can also depend on it.
            SecuritySystemList(filteredSecuritySystems, result.revstamp)
        }
        .distinctUntilChanged()
        .shareReplayLatest()

    override fun invoke(): Flowable<SecuritySystemList> = securitySystems
}
