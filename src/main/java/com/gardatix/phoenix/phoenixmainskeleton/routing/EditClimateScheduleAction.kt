/*
 * A callable that keeps thermostatId and scheduleId. Invoking it hands an
 * EditClimateScheduleTransaction to the router's fragment manager under
 * "ClimateScheduleBackStackTag".
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class EditClimateScheduleAction(
        val router: MainRouterImpl<*, *, *>,
        val thermostatId: Int,
        val scheduleId: Int) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("ClimateScheduleBackStackTag", EditClimateScheduleTransaction(this))
    }
}
