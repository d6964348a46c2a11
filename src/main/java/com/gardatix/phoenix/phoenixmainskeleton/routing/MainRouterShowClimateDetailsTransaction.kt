/*
 * Builds the climate details transaction. Only the bottom slide exit animation is applied, not the
 * enter-and-exit helper that the sibling routes use. A climate fragment for the thermostat id is
 * then added to the content container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.climate.ui.ClimateFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideExitAnimation

internal class MainRouterShowClimateDetailsTransaction(
    private val action: MainRouterShowClimateDetails,
) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideExitAnimation()
        return fragmentTransaction
            .add(
                action.mainRouter.CONTENT_CONTAINER_ID,
                ClimateFragment.newInstance(action.thermostatId),
                "ClimateFragment",
            )
    }
}
