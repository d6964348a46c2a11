/*
 * Builds the climate modal transaction as a single add of a climate modal fragment, made from the
 * action's categories, into the content container. No animation is set in this transaction.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.climatemodal.ui.ClimateModalFragment

internal class MainRouterShowClimateModalTransaction(
    private val action: MainRouterShowClimateModal,
) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction =
        fragmentTransaction.add(
            action.mainRouter.CONTENT_CONTAINER_ID,
            ClimateModalFragment.newInstance(action.categories),
            "ClimateModalFragment",
        )
}
