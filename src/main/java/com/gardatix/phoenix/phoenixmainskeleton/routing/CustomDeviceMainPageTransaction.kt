/*
 * Builds the transaction for a custom device main page by setting an exit slide animation and
 * adding a CustomDevicePulleyFragment, for the action's device and layout and the screen id the
 * action generated, to the router's content container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.customdevice.ui.CustomDevicePulleyFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideExitAnimation

class CustomDeviceMainPageTransaction(
        private val action: CustomDeviceMainPageAction,
        private val screenId: Int
) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(transaction: FragmentTransaction): FragmentTransaction {
        return with(transaction) {
            // Only an exit animation is applied here, while the other custom device page
            // transactions apply both enter and exit.
            applyBottomSlideExitAnimation()

            add(
                    action.router.CONTENT_CONTAINER_ID,
                    CustomDevicePulleyFragment.newInstance(action.deviceId, action.layoutId, screenId),
                    "CustomDevicePulleyFragment"
            )
        }
    }
}
