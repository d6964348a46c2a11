/*
 * Opens the advanced password screen for cloud relay. Invoking it passes the cloud relay claim
 * flag through a transaction under the back stack name AdvancedPasswordBackStack, the same name
 * the climate variant uses.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class MainRouterShowCloudRelayAdvancedPassword(
    val mainRouter: MainRouterImpl<*, *, *>,
    val shouldShowCloudRelayClaim: Boolean,
) : () -> Unit {
    override fun invoke() {
        mainRouter.fragmentManager.inTransactionAndAddToBackStack(
            backStackName = "AdvancedPasswordBackStack",
            transaction = MainRouterShowCloudRelayAdvancedPasswordTransaction(this),
        )
    }
}
