/*
 * Builds the fragment transaction for the camera room groups screen. It sets the bottom slide
 * enter and exit animation first, then adds a room groups fragment of camera type to the router's
 * content container under the tag RoomGroupsFragment. It returns the same transaction to the
 * caller.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.roomgroups.ui.RoomGroupType
import com.gardatix.phoenix.roomgroups.ui.RoomGroupsFragment

internal class MainRouterShowCameraRoomGroupsTransaction(
    private val action: MainRouterShowCameraRoomGroups,
) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        return fragmentTransaction
            .add(
                action.mainRouter.CONTENT_CONTAINER_ID,
                RoomGroupsFragment.newInstance(RoomGroupType.CAMERA),
                "RoomGroupsFragment",
            )
    }
}
