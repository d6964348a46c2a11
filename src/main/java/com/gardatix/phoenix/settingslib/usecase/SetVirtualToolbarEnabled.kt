/*
 * Passes the Boolean enabled flag to setVirtualToolbarEnabled on the touchpanel source and returns
 * its Completable unchanged, without subscribing.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.settingslib.source.TouchpanelSource

import io.reactivex.Completable

class SetVirtualToolbarEnabled(
    private val touchpanelSource: TouchpanelSource
) : CommandUseCaseWithParam<Boolean> {

    override fun invoke(param: Boolean): Completable =
        touchpanelSource.setVirtualToolbarEnabled(param)
}
