/*
 * Opens the climate schedules screen for one thermostat by running a SchedulesTransaction under
 * "ClimateSchedulesBackStackTag" on the router's fragment manager.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class SchedulesAction(
        val router: MainRouterImpl<*, *, *>,
        val thermostatId: Int
) : (() -> Unit) {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
                "ClimateSchedulesBackStackTag", SchedulesTransaction(this)
        )
    }
}
