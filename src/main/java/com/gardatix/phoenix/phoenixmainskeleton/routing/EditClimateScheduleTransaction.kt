/*
 * Applies the bottom-slide animation, then adds a ClimateScheduleFragment for the action's
 * thermostat and schedule ids to the router's content container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.climateschedule.ui.ClimateScheduleFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class EditClimateScheduleTransaction(private val action: EditClimateScheduleAction) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        return fragmentTransaction
            .add(action.router.CONTENT_CONTAINER_ID, ClimateScheduleFragment.newInstance(action.thermostatId, action.scheduleId), "ClimateScheduleFragment")
    }
}
