/*
 * Answers a back press on the mobile landing screen by dispatching closeApplication to the mobile
 * router.
 */
package com.gardatix.phoenix.mobilelandingscreen

import com.gardatix.phoenix.landingscreenskeleton.BackAction
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher

class MobileBackAction(private val routingActionsDispatcher: RoutingActionsDispatcher<MobileRouter>): BackAction {
    override fun invoke(): Boolean {
        routingActionsDispatcher.dispatch { this.closeApplication() }
        // True reports the press as handled.
        return true
    }
}
