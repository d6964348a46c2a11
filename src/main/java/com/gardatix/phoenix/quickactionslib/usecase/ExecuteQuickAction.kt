/*
 * Forwards a quick action ID to the quick actions source and returns the Completable that the
 * source gives back.
 */
package com.gardatix.phoenix.quickactionslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.quickactionslib.source.QuickActionsSource

import io.reactivex.Completable

class ExecuteQuickAction(
        private val quickActionsSource: QuickActionsSource
) : CommandUseCaseWithParam<Int> {

    /**
     * The ID is passed through unchanged, with no check in this class.
     */
    override operator fun invoke(quickActionId: Int): Completable = quickActionsSource.executeQuickAction(quickActionId)

}
