/*
 * Fills in the schedules transaction. It applies a bottom slide enter-and-exit animation, then
 * adds a ClimateSchedulesFragment for the action's thermostat id to the router's content container
 * with the tag "ClimateSchedulesFragment".
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.schedules.ui.ClimateSchedulesFragment

internal class SchedulesTransaction(
        private val action: SchedulesAction
) : ((FragmentTransaction) -> FragmentTransaction) {

    override fun invoke(fragmentTransaction: FragmentTransaction) =
            fragmentTransaction.apply {
                // Kept before add, because custom animations apply only to operations added after
                // them.
                applyBottomSlideEnterAndExitAnimation()
                add(
                        action.router.CONTENT_CONTAINER_ID,
                        ClimateSchedulesFragment.newInstance(action.thermostatId),
                        "ClimateSchedulesFragment"
                )
            }
}
