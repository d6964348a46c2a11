/*
 * Sets the bottom-slide animation, then adds a DisplaySettingsFragment for the action's endpointId
 * to the router's content container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.displaysettings.ui.DisplaySettingsFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class DisplaySettingsTransaction(private val action: DisplaySettingsAction) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        // This is called before add, so the animation setting is already on the transaction when
        // the fragment is queued.
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        return fragmentTransaction
            .add(action.router.CONTENT_CONTAINER_ID, DisplaySettingsFragment.newInstance(action.endpointId), "DisplaySettingsFragment")
    }
}
