/*
 * Invoking this callable opens the climate schedule for thermostatId by passing a
 * NewClimateScheduleTransaction of itself to inTransactionAndAddToBackStack under
 * "ClimateScheduleBackStackTag".
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class NewClimateScheduleAction(
        val router: MainRouterImpl<*, *, *>,
        val thermostatId: Int
) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("ClimateScheduleBackStackTag",
                NewClimateScheduleTransaction(this))
    }
}
