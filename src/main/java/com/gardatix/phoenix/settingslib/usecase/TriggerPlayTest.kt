/*
 * Takes no parameter, so it implements CommandUseCase instead of CommandUseCaseWithParam, and only
 * returns the Completable from the touchpanel source's triggerPlayTest.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Completable

class TriggerPlayTest(
    private val touchpanelSource: TouchpanelSource
) : CommandUseCase {
    override fun invoke(): Completable =
        touchpanelSource.triggerPlayTest()
}
