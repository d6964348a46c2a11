/*
 * Opens the Lighting screen for one room and skips the work when that room is already shown.
 * Invoking the action looks up the fragment tagged LightingFragment. If that fragment has the same
 * room ID, nothing happens. If it has a different room ID, the router is first told to mark
 * LightingBackStack for closing. A new LightingFragment for the room and timeout flag is then
 * added under that same back stack tag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.core.extension.isNotNull
import com.gardatix.phoenix.lights.ui.LightingContract
import com.gardatix.phoenix.lights.ui.LightingFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

import timber.log.Timber

/**
 * Shows the Lighting screen in given room.
 *
 * @param withTimeout Whether the Lighting screen is opened with a timeout.
 */
class ShowLightingForRoomAction(
    private val router: MainRouterImpl<*, *, *>,
    private val roomId: Int,
    private val withTimeout: Boolean
) : () -> Unit {

    override fun invoke() {
        Timber.i("showLightingForRoom(roomId=$roomId, withTimeout=$withTimeout")
        // The safe cast gives null both when no fragment has that tag and when the fragment is not
        // a LightingContract.View.
        val lightingFragment = router.fragmentManager.findFragmentByTag("LightingFragment") as? LightingContract.View
        if (lightingFragment.isNotNull()) {
            // With roomId 5 requested and 5 already shown, this returns early and adds no
            // duplicate screen.
            if (lightingFragment!!.roomId == roomId) {
                Timber.i("LightingFragment found with same room ID")
                return
            }
            Timber.i("LightingFragment found with different room ID")
            router.markForClosing("LightingBackStack")
        } else {
            Timber.i("LightingFragment not found")
        }
        router.fragmentManager.inTransactionAndAddToBackStack("LightingBackStack", ShowLightingForRoomTransaction())
    }

    private inner class ShowLightingForRoomTransaction : (FragmentTransaction) -> FragmentTransaction {
        override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
            fragmentTransaction.applyBottomSlideExitAnimation()
            return fragmentTransaction.add(router.CONTENT_CONTAINER_ID, LightingFragment.newInstance(roomId, withTimeout), "LightingFragment")
        }
    }

}
