/*
 * Works out, for every area of every security system, whether a spinner should show, by combining
 * the latest area states with the set of areas waiting on commands. On each combined emission it
 * walks all areas and compares each area's alarm and arming states with the last non-empty pair
 * cached for it. Once a waiting area's states differ from that pair, its spinner hides and its
 * interaction tracker entry is cleared. The cache changes during every evaluation, so results
 * depend on the order of emissions.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import com.gardatix.phoenix.securitylib.model.SecuritySystemAndAreaId
import com.gardatix.phoenix.securitylib.model.SecuritySystemAreaState
import com.gardatix.phoenix.securitylib.model.SecuritySystemElementAlarmState
import com.gardatix.phoenix.securitylib.model.SecuritySystemElementArmingState
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QuerySecurityStatusSpinnerStates(
        private val queryIdsOfSecurityAreasWaitingOnCommands: QueryIdsOfSecurityAreasWaitingOnCommands,
        private val querySecuritySystemsWithStates: QuerySecuritySystemsWithStates,
        private val interactionTracker: InteractionTracker2<SecuritySystemAndAreaId>
) : QueryUseCase<List<QuerySecurityStatusSpinnerStates.Result>> {

    // Last known non-empty alarm and arming states per area, used to detect a state change while a command is pending
    private val areaAlarmAndArmingStatesCache: MutableMap<SecuritySystemAndAreaId, Pair<List<SecuritySystemElementAlarmState>, List<SecuritySystemElementArmingState>>> =
            mutableMapOf()

    override fun invoke(): Flowable<List<Result>> =
            Flowable.combineLatest<List<Pair<Int, List<SecuritySystemAreaState>>>, Set<SecuritySystemAndAreaId>, List<Result>>(
                    querySecuritySystemsWithStates().map { list -> list.map { Pair(it.securitySystem.id, it.securitySystemState.securityAreaStates) } },
                    queryIdsOfSecurityAreasWaitingOnCommands(),
                    BiFunction { systemIdsWithAreaStates, waitingAreaIds ->
                        systemIdsWithAreaStates.map { (systemId, areaStates) ->
                            areaStates.map {
                                val currentStates = Pair(it.alarmStates, it.armingStates)
                                // Areas whose alarm and arming lists are both empty are never
                                // cached and cannot end a spinner, so they keep showing it while
                                // the area is in the waiting set.
                                val userIsAllowedToArmAction = it.alarmStates.isNotEmpty() || it.armingStates.isNotEmpty()

                                val resultId = SecuritySystemAndAreaId(systemId, it.areaId)

                                val showSpinner =
                                        if (waitingAreaIds.contains(resultId)) {
                                            // Example: the cache holds ([a], [x]) and the new
                                            // emission brings ([a], [y]), so the pairs differ, the
                                            // tracker entry is cleared and no spinner shows; an
                                            // area with no cache entry compares against null and
                                            // also counts as changed.
                                            if (userIsAllowedToArmAction && currentStates != areaAlarmAndArmingStatesCache[resultId]) {
                                                interactionTracker.clear(resultId)
                                                false
                                            } else true
                                        } else false

                                // This must run after the comparison, because storing first would
                                // make the pair always equal the cache and a waiting area would
                                // never stop spinning.
                                if (userIsAllowedToArmAction) {
                                    areaAlarmAndArmingStatesCache[resultId] = currentStates
                                }

                                Result(it.securitySystemId, it.areaId, showSpinner)
                            }
                        }.flatten()
                    }
            )
                    .distinctUntilChanged()
                    .shareReplayLatest()


    data class Result(val systemId: Int, val areaId: Int, val showSpinner: Boolean) {
        companion object {
            val EMPTY = Result(-1, -1, true)
        }
    }
}
