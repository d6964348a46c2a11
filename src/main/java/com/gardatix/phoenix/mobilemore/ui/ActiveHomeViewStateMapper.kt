package com.gardatix.phoenix.mobilemore.ui

import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.moreskeleton.ui.MoreViewState

import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * Combines the access token, the cloud device model of the home and the home itself
 * into a view state update.
 */
internal class ActiveHomeViewStateMapper(
    private val presenter: MobileMorePresenter
) : Function<Home, Flowable<(MoreViewState) -> Unit>> {

    /**
     * Emits once all three sources have emitted, then again on any change; a null serial number is
     * queried as an empty string.
     */
    override fun apply(activeHome: Home): Flowable<(MoreViewState) -> Unit> =
        Flowable.combineLatest(
            presenter.queryAccessToken(),
            presenter.queryCloudDeviceModel(activeHome.serialNumber.orEmpty()),
            activeHome.asFlowable(),
            presenter::toViewStateAction
        )
}
