/*
 * Builds the fragment change for the member detail screen by applying the bottom-slide animations
 * and then adding a CloudRelayMemberDetailFragment to the router's content container.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.cloudrelaymemberdetail.ui.CloudRelayMemberDetailFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

class ShowCloudRelayMemberDetailTransaction(private val action: ShowCloudRelayMemberDetailAction) : (FragmentTransaction) -> FragmentTransaction {

    override operator fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()

        // The arguments are passed by position, and four of them are Strings, so swapping name,
        // email, role or deviceId would still compile but would hand the fragment the wrong
        // values.
        return fragmentTransaction.add(
            action.router.CONTENT_CONTAINER_ID,
            CloudRelayMemberDetailFragment.newInstance(action.color, action.name, action.email, action.role, action.deviceId),
            CloudRelayMemberDetailFragment.TAG
        )
    }
}
