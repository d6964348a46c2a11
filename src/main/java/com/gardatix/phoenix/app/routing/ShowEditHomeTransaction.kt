/*
 * Builds the fragment change for home editing. It applies the bottom-slide animations, then adds a
 * MobileClaimHomeFragment created with the action's homeId to the router's content container under
 * that fragment's TAG.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.mobileclaimhome.ui.MobileClaimHomeFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

class ShowEditHomeTransaction (
        private val action: ShowEditHomeAction
): (FragmentTransaction) -> FragmentTransaction{

    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()

        return fragmentTransaction.add(
                action.router.CONTENT_CONTAINER_ID,
                MobileClaimHomeFragment.newInstance(action.homeId),
                MobileClaimHomeFragment.TAG
        )
    }
}
