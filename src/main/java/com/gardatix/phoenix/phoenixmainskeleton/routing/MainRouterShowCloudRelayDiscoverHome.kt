/*
 * Shows the discover home screen. Invoking it looks for a fragment with the tag
 * DiscoverHomeFragment and either pops back to its entry or adds a new one under
 * DiscoverHomeBackStackTag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.core.extension.isNotNull
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class MainRouterShowCloudRelayDiscoverHome(
    val mainRouter: MainRouterImpl<*, *, *>,
) : () -> Unit {
    override fun invoke() {
        // Already shown: return to it instead of adding a second one
        if (mainRouter.fragmentManager.findFragmentByTag("DiscoverHomeFragment").isNotNull()) {
            // Flag 0 pops only the entries above DiscoverHomeBackStackTag and keeps that entry, so
            // the existing discover home fragment is shown again.
            mainRouter.fragmentManager.popBackStackImmediate("DiscoverHomeBackStackTag", 0)
        } else {
            mainRouter.fragmentManager.inTransactionAndAddToBackStack(
                backStackName = "DiscoverHomeBackStackTag",
                transaction = MainRouterShowCloudRelayDiscoverHomeTransaction(this),
            )
        }
    }
}
