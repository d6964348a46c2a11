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
import timber.log.Timber

/**
 * Subclasses supply the fragment manager. Back handling belongs to BackPropagatingRouter, not to
 * goBack.
 */
abstract class RoomsRouterImpl(fragmentManager: FragmentManager) : BackPropagatingRouter(fragmentManager), RoomsRouter {

    protected val ROOMS_CONTAINER_ID = R.id.fragmentRoomsContainer
    override fun showRooms() {
        Timber.w("showRooms: screen not in the build")
    }

    override fun showRoomGroups() {
        Timber.w("showRoomGroups: screen not in the build")
    }

    override fun clearBackStack() {
        // The tag names the rooms fragment, which is kept as the base screen.
        fragmentManager.safeClearBackStack("RoomsFragment")
    }

    override fun clearRooms() {
        val myFragment = fragmentManager.findFragmentByTag("RoomsFragment")
        // Does nothing when no rooms fragment exists.
        if (myFragment != null)
            fragmentManager.inTransaction { remove(myFragment) }
    }

    override fun goBack() {
        // Always throws. Callers must go back through the back-propagating path.
        throw IllegalAccessException("Handling going back should be handled with BackPropagatingRouter")
    }

}
