/*
 * Reduces each TouchpanelSource.sonosAppForward value to its isForward flag and drops consecutive
 * duplicates. For example, true, true, false reaches subscribers as true, false.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Flowable

class QueryTswSonosAppForward(private val touchpanelSource: TouchpanelSource) :
    QueryUseCase<Boolean> {
    override fun invoke(): Flowable<Boolean> {
        return touchpanelSource.sonosAppForward().map { it.isForward }.distinctUntilChanged()
    }
}
