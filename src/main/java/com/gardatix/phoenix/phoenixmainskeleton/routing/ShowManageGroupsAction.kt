/*
 * Opens the Manage Groups screen with an initial selection given at construction. Invoking it
 * passes a back stack tag and an inner transaction builder to the fragment manager helper. The
 * builder applies the bottom slide enter and exit animation and then adds a ManageGroupsFragment,
 * created from that selection, to the router's content container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.managegroups.ui.ManageGroupsFragment
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

/**
 * Shows the Manage Groups screen.
 *
 * @param initialSelection Initial selection for the Manage Groups screen.
 */
class ShowManageGroupsAction(
    private val router: MainRouterImpl<*, *, *>,
    private val initialSelection: NavigationMediaId
) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("ManageGroupsBackStackTag", ShowManageGroupsTransaction())
    }

    private inner class ShowManageGroupsTransaction : (FragmentTransaction) -> FragmentTransaction {
        override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
            // Runs before add, so the animation is set up when the fragment is added.
            fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
            return fragmentTransaction.add(
                router.CONTENT_CONTAINER_ID,
                ManageGroupsFragment.withInitialSelection(initialSelection),
                "ManageGroupsFragment"
            )
        }
    }

}
