/*
 * Opens the advanced password screen for a thermostat. Invoking it runs a transaction built from
 * this action's thermostat id and schedule flag under the back stack name
 * AdvancedPasswordBackStack, which the cloud relay variant also uses.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class MainRouterShowClimateAdvancedPassword(
    val mainRouter: MainRouterImpl<*, *, *>,
    val thermostatId: Int,
    val shouldShowNewClimateSchedule: Boolean,
) : () -> Unit {
    override fun invoke() {
        mainRouter.fragmentManager.inTransactionAndAddToBackStack(
            backStackName = "AdvancedPasswordBackStack",
            transaction = MainRouterShowClimateAdvancedPasswordTransaction(this),
        )
    }
}
