/*
 * Builds the fragment transaction for a custom device child page: it sets bottom slide animations,
 * then adds a CustomDeviceChildFragment to the router's content container from the action's
 * device, layout and input parameters plus the screen id the action generated.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.customdevice.ui.CustomDeviceChildFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

class CustomDeviceChildPageTransaction(
        private val action: CustomDeviceChildPageAction,
        private val screenId: Int
) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(transaction: FragmentTransaction): FragmentTransaction {
        return with(transaction) {
            applyBottomSlideEnterAndExitAnimation()
            // add keeps earlier screens in the container; the input parameter list is turned into
            // an array for newInstance, and the pulley flag is read from the router when this
            // transaction runs.
            add(
                    action.router.CONTENT_CONTAINER_ID,
                    CustomDeviceChildFragment.newInstance(
                            action.deviceId,
                            action.layoutId,
                            screenId,
                            action.inputParameters.toTypedArray(),
                            action.router.isCustomDevicePulleyOnTop()
                    ),
                    "CustomDeviceChildFragment"
            )
        }
    }
}
