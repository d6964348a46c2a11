/*
 * Opens the climate modal for the given ClimateModalCategory value: invoking it runs a transaction
 * built from this action under the back stack name ClimateModalBackStackTag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalCategory
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class MainRouterShowClimateModal(
    val mainRouter: MainRouterImpl<*, *, *>,
    val categories: ClimateModalCategory,
) : () -> Unit {
    override fun invoke() {
        mainRouter.fragmentManager.inTransactionAndAddToBackStack(
            backStackName = "ClimateModalBackStackTag",
            transaction = MainRouterShowClimateModalTransaction(this),
        )
    }
}
