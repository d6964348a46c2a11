package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

/**
 * Class used to handle the no scheduled events action by routing back
 */
 internal class ShowNoScheduledEventsCancel(private val outer: NoScheduledEventsRoute) : () -> Unit {
    override fun invoke() {
        // Reaches the presenter through the outer provider, so going back uses that presenter's
        // dispatch.
        outer.presenter.dispatchRoutingAction(MainRouter::goBack)
    }

}
