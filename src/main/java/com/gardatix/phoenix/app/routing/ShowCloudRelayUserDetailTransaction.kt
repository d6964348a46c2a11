/*
 * Builds the fragment change for the user detail screen. It applies the bottom-slide animations,
 * then adds a CloudRelayUserDetailFragment made from the action's color and role to the router's
 * content container under that fragment's TAG.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.cloudrelayuserdetail.ui.CloudRelayUserDetailFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

class ShowCloudRelayUserDetailTransaction(private val action: ShowCloudRelayUserDetailAction) : (FragmentTransaction) -> FragmentTransaction {

    override operator fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()

        return fragmentTransaction.add(
            action.router.CONTENT_CONTAINER_ID,
            CloudRelayUserDetailFragment.newInstance(action.color, action.role),
            CloudRelayUserDetailFragment.TAG
        )
    }
}
