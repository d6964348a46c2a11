/*
 * Passes the Boolean to the touchpanel source's auto-brightness setter and returns that
 * Completable unchanged; the use case itself never subscribes to it.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Completable

class SetAutoBrightness(
    private val touchpanelSource: TouchpanelSource
) : CommandUseCaseWithParam<Boolean> {
    override fun invoke(param: Boolean): Completable =
        touchpanelSource.setAutoBrightness(param)
}
