/*
 * Adds a ClimateScheduleFragment for the action's thermostatId to the content container, after
 * applying the bottom slide animation to the same transaction object.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.climateschedule.ui.ClimateScheduleFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class NewClimateScheduleTransaction(
        val action: NewClimateScheduleAction
) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(fragmentTransaction: FragmentTransaction) : FragmentTransaction {
        // The helper runs before add because custom fragment animations apply only to operations
        // added after they are set.
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        return fragmentTransaction
                .add(action.router.CONTENT_CONTAINER_ID,
                        ClimateScheduleFragment.newInstance(action.thermostatId),
                        "ClimateScheduleFragment")
    }
}
