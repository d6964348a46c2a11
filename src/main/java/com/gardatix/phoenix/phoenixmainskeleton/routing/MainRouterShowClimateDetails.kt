/*
 * Opens climate details for one thermostat: invoking it runs a transaction built from this action
 * under the back stack name ClimateBackStackTag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class MainRouterShowClimateDetails(
    val mainRouter: MainRouterImpl<*, *, *>,
    val thermostatId: Int,
) : () -> Unit {
    override fun invoke() {
        mainRouter.fragmentManager.inTransactionAndAddToBackStack(
            backStackName = "ClimateBackStackTag",
            transaction = MainRouterShowClimateDetailsTransaction(this),
        )
    }
}
