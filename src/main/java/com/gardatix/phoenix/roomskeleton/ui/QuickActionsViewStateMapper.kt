/*
 * Turns a quick-action list into a view-state update that stores the presenter's converted view
 * models. It shows the section only when that converted list is non-empty.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.quickactionslib.model.QuickAction
import io.reactivex.functions.Function

internal class QuickActionsViewStateMapper(private val presenter: RoomPresenter) : Function<List<QuickAction>, RoomViewState.() -> Unit> {

    override fun apply(quickActions: List<QuickAction>): RoomViewState.() -> Unit = {
        this.quickActions = presenter.toQuickActionsViewModels(quickActions)
        shouldShowQuickActions = !this.quickActions.isEmpty()
    }
}
