/*
 * Publishes the ids of the active home's security systems whose every area is hidden. The list is
 * recomputed when the home id, the system list or any system's hidden-area ids change. Each system
 * maps to a (flag, id) pair, and the pairs are then combined and filtered down to ids.
 */
package com.gardatix.phoenix.securitycompositelib.usecase

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.securitycompositelib.repo.SecurityRepository
import com.gardatix.phoenix.securitylib.usecase.QueryAllSecuritySystems

import io.reactivex.Flowable
import io.reactivex.functions.Function

class QuerySystemIdsWithAllHiddenAreas(
    queryActiveHome: QueryActiveHome,
    private val queryAllSecuritySystems: QueryAllSecuritySystems,
    private val securityRepository: SecurityRepository
) : QueryUseCase<List<Int>> {

    // Ids of the active home's security systems that have areas and all of them hidden
    private val result: Flowable<List<Int>> = queryActiveHome()
        .distinctUntilChanged(Home::id)
        .resubscribeWhen { it !== Home.EMPTY }
        .switchMap { activeHome ->
            queryAllSecuritySystems().switchMap { securitySystemList ->
                Flowable.combineLatest(
                    securitySystemList.securitySystems.map { system ->
                        securityRepository.hiddenAreaIds(activeHome.id, system.id).map { hiddenAreaIds ->
                            Pair(
                                hiddenAreaIds.containsAll(system.areas.map { area -> area.id }.toSet()) && system.areas.isNotEmpty(),
                                system.id
                            )
                        }
                    }
                , Function<Array<Any>, List<Int>> { filterSecurityLists(it.toList() as List<Pair<Boolean, Int>>) })
            }
        }.distinctUntilChanged()
        .shareReplayLatest()

    /**
     * Keeps the ids flagged true, in system-list order.
     */
    private fun filterSecurityLists(pairs: List<Pair<Boolean, Int>>) =
        pairs.mapNotNull { if (it.first) it.second else null }

    override fun invoke(): Flowable<List<Int>> = result
}
