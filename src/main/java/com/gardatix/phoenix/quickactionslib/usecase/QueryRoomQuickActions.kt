/*
 * Builds a live list of the quick actions visible in one room, sorted by name and flagged with the
 * current readiness. Unlike the all-actions and whole-house queries, each call creates a fresh
 * combination with no caching or deduplication.
 */
package com.gardatix.phoenix.quickactionslib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.quickactionslib.model.QuickAction
import com.gardatix.phoenix.quickactionslib.model.QuickActionList
import com.gardatix.phoenix.quickactionslib.source.QuickActionsSource

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryRoomQuickActions(
        private val quickActionsSource: QuickActionsSource,
        private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay
) : QueryUseCaseWithParam<Int, List<QuickAction>> {

    /**
     * Nothing is emitted until both the source and the readiness stream have emitted once. After
     * that, any new value from either one recomputes this room's list.
     */
    override fun invoke(roomId: Int): Flowable<List<QuickAction>> =
            Flowable.combineLatest(quickActionsSource.quickActions(), queryIsPyngReadyWithDelay.invoke(),
                    BiFunction { quickActions: QuickActionList, isPyngReady: Boolean ->
                        quickActions.toRoomQuickActions(roomId, isPyngReady)
                    })

    /**
     * An action is kept when roomId is in visibleInRooms. For example, visibleInRooms [3, 5] shows
     * it only for rooms 3 and 5.
     */
    private fun QuickActionList.toRoomQuickActions(roomId: Int, isPyngReady: Boolean): List<QuickAction> =
            quickActions
                    .asSequence()
                    .filter { roomId in it.visibleInRooms }
                    .map { it.copy(isReadyForExecution = isPyngReady) }
                    .sortedWith(quickActionComparator)
                    .toList()

    /**
     * Although it is declared after the method, it is initialized at construction, before invoke
     * can run.
     */
    private val quickActionComparator = NaturalStringComparator(QuickAction::name)

}
