/*
 * Shows one room at a time in the rooms container, as a tagged fragment swapped in with custom
 * animations.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentManager

import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.core.extension.isNotNull
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRoomsRouter
import com.gardatix.phoenix.mobileroom.ui.MobileRoomFragment
import com.gardatix.phoenix.phoenixmainskeleton.routing.RoomsRouterImpl
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.roomskeleton.ui.RoomContract
import timber.log.Timber

class MobileRoomsRouterImpl(
    fragmentManager: FragmentManager
) : RoomsRouterImpl(fragmentManager), MobileRoomsRouter {

    override fun showRoom(roomId: Int) {
        // The safe cast makes a tagged fragment that is not a RoomContract.View count as no
        // current room.
        val currentRoom = fragmentManager.findFragmentByTag(MobileRoomFragment.TAG) as? RoomContract.View
        if (currentRoom.isNotNull) {
            // Asking for the room already shown does nothing. For another room, for example room 5
            // over room 3, the top entry is popped first so that switching rooms does not stack up
            // entries.
            if (currentRoom!!.roomId == roomId) return
            fragmentManager.popBackStack()
        }

        fragmentManager.inTransactionAndAddToBackStack {
            // The arguments are enter, exit, then the pair used when this transaction is popped.
            setCustomAnimations(
                R.anim.fragment_fade_in_and_translate,
                R.anim.fragment_fade_out_and_scale,
                R.anim.fragment_fade_in_and_scale,
                R.anim.fragment_fade_out_and_translate
            )
            replace(
                ROOMS_CONTAINER_ID,
                MobileRoomFragment.newInstance(roomId),
                MobileRoomFragment.TAG
            )
        }
    }
}
