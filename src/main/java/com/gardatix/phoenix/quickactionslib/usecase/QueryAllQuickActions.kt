/*
 * Publishes every quick action, sorted by name, with each one marked as ready or not ready to run
 * according to the latest readiness flag. The source list and the readiness stream are combined,
 * so a new value from either rebuilds the list. The result is deduplicated, passed through
 * shareReplayLatest and kept in one field, so every invoke call returns the same stream.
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

class QueryAllQuickActions(
        quickActionsSource: QuickActionsSource,
        queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay
) : QueryUseCase<List<QuickAction>> {

    /**
     * Orders actions by their name property using NaturalStringComparator.
     */
    private val quickActionComparator = NaturalStringComparator(QuickAction::name)

    // Caches all the quick actions and automatically reflect updates from device & pyng changes
    private val allQuickActions: Flowable<List<QuickAction>> =
            Flowable.combineLatest(quickActionsSource.quickActions(), queryIsPyngReadyWithDelay.invoke(),
                    BiFunction { quickActions: QuickActionList, isPyngReady: Boolean -> quickActions.toRoomQuickActions(isPyngReady) })
                    .distinctUntilChanged()
                    .shareReplayLatest()

    /**
     * Returns the cached stream and builds no new combination for each caller.
     */
    override fun invoke(): Flowable<List<QuickAction>> = allQuickActions

    /**
     * Overwrites isReadyForExecution on every action with the one flag before sorting. When
     * readiness changes from false to true, the same actions are emitted again with the flag
     * flipped, so distinctUntilChanged does not drop that emission.
     */
    private fun QuickActionList.toRoomQuickActions(isPyngReady: Boolean): List<QuickAction> =
            quickActions
                .asSequence()
                .map { it.copy(isReadyForExecution = isPyngReady) }
                .sortedWith(quickActionComparator)
                .toList()

}
