/*
 * Answers the do-not-disturb query by mapping each value from TouchpanelSource.doNotDisturb to its
 * rejectCall flag. Equal consecutive flags are not filtered out.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.settingslib.source.TouchpanelSource
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryDoNotDisturb

import io.reactivex.Flowable

class QueryDoNotDisturbImpl(private val touchpanelSource: TouchpanelSource) : QueryDoNotDisturb {
    override fun invoke(): Flowable<Boolean> {
        return touchpanelSource.doNotDisturb().map { it.rejectCall }
    }
}
