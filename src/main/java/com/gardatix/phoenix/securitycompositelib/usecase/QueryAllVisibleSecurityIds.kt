/*
 * Builds a single shared stream of visible security system ids by subtracting two hidden-id
 * sources from the full system list. Nothing is emitted until all three underlying queries have
 * each produced a value.
 */
package com.gardatix.phoenix.securitycompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.securitylib.usecase.QueryAllSecuritySystems

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/** Forwards IDs of all the security components that are not hidden in the UI. Ends
 * with the underlying components.
 */

class QueryAllVisibleSecurityIds constructor(
        queryAllSecuritySystems: QueryAllSecuritySystems,
        queryHiddenSecuritySystems: QueryHiddenSecuritySystems,
        querySystemIdsWithAllHiddenAreas: QuerySystemIdsWithAllHiddenAreas) : QueryUseCase<List<Int>> {

    /**
     * Merges both hidden sources without duplicates, keeping first-seen order: systems [1,2] with
     * all-areas-hidden ids [2,5] give [1,2,5].
     */
    private val hiddenSecurityIds: Flowable<List<Int>> =
            Flowable.combineLatest(queryHiddenSecuritySystems(), querySystemIdsWithAllHiddenAreas(),
                    BiFunction<List<Int>, List<Int>, List<Int>> { systemIds, fflIds -> return@BiFunction (systemIds.toMutableSet() + fflIds).toList()
                    }).distinctUntilChanged()

    /**
     * Built once in the constructor, so every invoke call returns this same pipeline instance.
     */
    private val result =
            Flowable.combineLatest(
                    queryAllSecuritySystems().map { it.securitySystems.map { it.id } },
                    hiddenSecurityIds,
                    BiFunction<List<Int>, List<Int>, List<Int>> { allSecurityIds, hiddenSecurityIds ->
                        return@BiFunction filterSecurityIds(allSecurityIds, hiddenSecurityIds)
                    }).distinctUntilChanged()
                    .shareReplayLatest()

    private fun filterSecurityIds(allSecurityIds: List<Int>, hiddenSecurityIds: List<Int>): List<Int> {
        // Drops every occurrence of any hidden id while keeping the original order: [4,1,5,2]
        // minus [1,2,5] gives [4].
        return allSecurityIds - hiddenSecurityIds
    }

    override fun invoke() = result
}
