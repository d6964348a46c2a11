/*
 * Supplies the presenter shared by the onboarding tab pages, adding nothing to BasePresenter
 * except a starting view state.
 */
package com.gardatix.phoenix.cloudrelayonboarding.ui.tab

import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingContract
import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingViewState
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter

class CloudRelayOnboardingTabPresenter : BasePresenter<CloudRelayOnboardingContract.View, CloudRelayOnboardingViewState, MobileRouter>(),
    CloudRelayOnboardingContract.TabPresenter {

    /**
     * Both tab fragments ignore state in render, so 0 and false here do not change what they show.
     */
    override fun initialViewState(): CloudRelayOnboardingViewState =
        CloudRelayOnboardingViewState(0, false)
}
