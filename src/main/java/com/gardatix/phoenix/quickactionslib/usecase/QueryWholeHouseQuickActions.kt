/*
 * Publishes only the quick actions whose roomId is the whole-house marker, sorted by name and
 * flagged with the latest readiness value. The source list and the readiness flag are combined,
 * deduplicated and shared through one field, so every caller gets the same stream, and a change in
 * either input rebuilds the filtered list.
 */
package com.gardatix.phoenix.quickactionslib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.quickactionslib.model.QuickAction
import com.gardatix.phoenix.quickactionslib.model.QuickActionList
import com.gardatix.phoenix.quickactionslib.source.QuickActionsSource

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 * This room ID marks an action as belonging to the whole house rather than to a single room. It is
 * public at top level, so other code can compare against it.
 */
const val WHOLE_HOUSE_ID = -2

class QueryWholeHouseQuickActions(
        quickActionsSource: QuickActionsSource,
        queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay
) : QueryUseCase<List<QuickAction>> {

    /**
     * Orders the filtered actions by their name property.
     */
    private val quickActionComparator = NaturalStringComparator(QuickAction::name)

    // Caches the whole house quick actions and automatically reflect updates from device & pyng changes
    private val wholeHouseQuickActions: Flowable<List<QuickAction>> =
            Flowable.combineLatest(quickActionsSource.quickActions(), queryIsPyngReadyWithDelay.invoke(),
                    BiFunction { quickActions: QuickActionList, isPyngReady: Boolean -> quickActions.toRoomQuickActions(isPyngReady) }
            ).distinctUntilChanged()
                    .shareReplayLatest()

    /**
     * Returns the same cached stream instance on every call.
     */
    override fun invoke(): Flowable<List<QuickAction>> = wholeHouseQuickActions

    /**
     * The match uses roomId, not visibleInRooms. An action with roomId 4 is excluded even if its
     * visibleInRooms contains -2, and a list with no matches yields an empty list.
     */
    private fun QuickActionList.toRoomQuickActions(isPyngReady: Boolean): List<QuickAction> =
            quickActions
                    .asSequence()
                    .filter { it.roomId == WHOLE_HOUSE_ID }
                    .map { it.copy(isReadyForExecution = isPyngReady) }
                    .sortedWith(quickActionComparator)
                    .toList()

}
