/*
 * Abstract landing-screen presenter: each add-home choice first logs its analytics event, then
 * dispatches the matching MainRouter action. Back presses are delegated to the BackAction passed
 * in by the constructor.
 */
package com.gardatix.phoenix.landingscreenskeleton.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.landingscreenskeleton.BackAction
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

abstract class LandingScreenPresenter<StateT1 : LandingScreenViewState, RouterT : MainRouter>
    (private val backAction: BackAction)
    : BasePresenter<LandingScreenContract.View, StateT1, RouterT>(),
        LandingScreenContract.Presenter<StateT1> {

    override fun showAddHomeManually() {
        Analytics.logEvent(EventName.ADDHOME_MANUAL)
        dispatchRoutingAction(MainRouter::showClaimHomeThrottled)
    }

    override fun showDiscoverHomes() {
        Analytics.logEvent(EventName.ADDHOME_DISCOVER)
        dispatchRoutingAction(MainRouter::showDiscoverHome)
    }

    /**
     * Returns whatever the injected BackAction decides, with true meaning consumed.
     */
    override fun runBackAction(): Boolean = backAction()

}
