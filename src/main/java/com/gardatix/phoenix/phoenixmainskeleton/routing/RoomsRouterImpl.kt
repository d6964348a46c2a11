/*
 * Manages the rooms tab's fragments inside the rooms container. The rooms list is the base
 * fragment and is added without a back stack entry; room groups are pushed over it. Clearing and
 * removal act on that base. Back presses are meant to go through BackPropagatingRouter, so this
 * router's own goBack refuses to run.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentManager

import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.navigation.routing.BackPropagatingRouter
import com.gardatix.phoenix.phoenixmainskeleton.R
import com.gardatix.phoenix.phoenixnavigation.router.RoomsRouter
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransaction
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.phoenixnavigation.util.safeClearBackStack
import com.gardatix.phoenix.roomgroups.ui.RoomGroupType
import com.gardatix.phoenix.roomgroups.ui.RoomGroupsFragment
import com.gardatix.phoenix.rooms.ui.RoomsFragment
import timber.log.Timber

abstract class RoomsRouterImpl(fragmentManager: FragmentManager) : BackPropagatingRouter(fragmentManager), RoomsRouter {

    protected val ROOMS_CONTAINER_ID = R.id.fragmentRoomsContainer
    override fun showRooms() {
        // The first call adds the rooms fragment with no back stack entry, so it stays as the
        // base. Later calls keep it and instead pop everything stacked over it; flag 1 is
        // FragmentManager.POP_BACK_STACK_INCLUSIVE.
        if (fragmentManager.findFragmentByTag("RoomsFragment").isNull()) {
            fragmentManager.inTransaction {
                add(ROOMS_CONTAINER_ID, RoomsFragment.newInstance(), "RoomsFragment")
            }
        } else {
            // Pops the whole back stack back to the rooms screen
            fragmentManager.popBackStack(null, 1)
        }
    }

    /**
     * Pushed with an unnamed entry and a bottom slide, so it is removed by the pop in showRooms or
     * by a plain back pop.
     */
    override fun showRoomGroups() {
        fragmentManager.inTransactionAndAddToBackStack {
            applyBottomSlideEnterAndExitAnimation()
            add(ROOMS_CONTAINER_ID, RoomGroupsFragment.newInstance(RoomGroupType.ROOM_LIST), "RoomGroupsFragment")
        }
    }

    override fun clearBackStack() {
        fragmentManager.safeClearBackStack("RoomsFragment")
    }

    /**
     * Removes the base fragment outright and leaves the back stack alone. The next showRooms call
     * finds no fragment and adds a fresh one.
     */
    override fun clearRooms() {
        val myFragment = fragmentManager.findFragmentByTag("RoomsFragment")
        if (myFragment != null)
            fragmentManager.inTransaction { remove(myFragment) }
    }

    /**
     * Always throws IllegalAccessException, so the no-argument goBack must not be called on this
     * router.
     */
    override fun goBack() {
        throw IllegalAccessException("Handling going back should be handled with BackPropagatingRouter")
    }

}
