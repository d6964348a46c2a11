/*
 * Streams quick action lists and runs one action by id, reporting only completion or error.
 */
package com.gardatix.phoenix.quickactionslib.source

import com.gardatix.phoenix.quickactionslib.model.QuickActionList
import io.reactivex.Completable
import io.reactivex.Flowable

interface QuickActionsSource {
    fun quickActions(): Flowable<QuickActionList>
    fun executeQuickAction(quickActionId: Int): Completable
}
