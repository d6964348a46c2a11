/*
 * Builds the climate advanced password transaction. It applies the bottom slide enter and exit
 * animation, then adds an advanced password fragment made from the thermostat id and the new
 * schedule flag to the router's content container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.advancedpassword.ui.AdvancedPasswordFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class MainRouterShowClimateAdvancedPasswordTransaction(
    private val action: MainRouterShowClimateAdvancedPassword,
) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        // The tag AdvancedPasswordFragment is also used by the cloud relay variant, so a lookup by
        // this tag does not tell the two apart.
        return fragmentTransaction
            .add(
                action.mainRouter.CONTENT_CONTAINER_ID,
                AdvancedPasswordFragment.newInstance(
                    thermostatId = action.thermostatId,
                    shouldShowNewClimateSchedule = action.shouldShowNewClimateSchedule,
                ),
                "AdvancedPasswordFragment",
            )
    }
}
