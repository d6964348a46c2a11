/*
 * Slides in a NAXProviderCreationFragment built from the action's serviceProviderId. It adds the
 * fragment to the router's content container with the tag "NAXProviderCreationFragment" and
 * returns the transaction from add.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.naxprovidercreation.ui.NAXProviderCreationFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class ProviderCreationTransaction(
        val action: ProviderCreationAction
) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(fragmentTransaction: FragmentTransaction) : FragmentTransaction {
        // The animation is applied before add, so any custom animations it sets cover the provider
        // creation fragment.
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        return fragmentTransaction.add(action.router.CONTENT_CONTAINER_ID,
            NAXProviderCreationFragment.newInstance(action.serviceProviderId),
            "NAXProviderCreationFragment")
    }

}
