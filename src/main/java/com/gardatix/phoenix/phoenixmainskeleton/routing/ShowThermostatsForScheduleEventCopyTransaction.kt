/*
 * Adds a ClimateScheduleThermostatsFragment, built from the action's thermostat id and schedule
 * event model, to the router's main content container with a bottom slide animation. It uses add
 * rather than replace, so the screen below stays attached underneath. Its fragment tag is
 * "ClimateScheduleThermostatsFragment", and the back stack entry is owned by the action.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.climateschedulethermostats.ui.ClimateScheduleThermostatsFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class ShowThermostatsForScheduleEventCopyTransaction(private val action: ShowThermostatsForScheduleEventCopyAction) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        return fragmentTransaction
                .add(
                        action.router.CONTENT_CONTAINER_ID,
                        ClimateScheduleThermostatsFragment.newInstance(
                                action.thermostatId,
                                action.scheduleEventModel
                        ),
                        "ClimateScheduleThermostatsFragment"
                )
    }

}
