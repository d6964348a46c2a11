/*
 * Builds the transaction for a custom device item list screen: bottom slide animations are set
 * first, then a CustomDeviceListButtonScreenFragment is added to the router's content container
 * with the action's values and the router's current pulley state.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.customdevice.components.listbuttonscreen.CustomDeviceListButtonScreenFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

class CustomDeviceItemListPageTransaction(private val action: CustomDeviceItemListPageAction)
    : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(transaction: FragmentTransaction): FragmentTransaction {
        return with(transaction) {
            // Animations set on a FragmentTransaction apply only to operations added after them,
            // so this call has to stay ahead of add.
            applyBottomSlideEnterAndExitAnimation()
            add(
                    action.router.CONTENT_CONTAINER_ID,
                    CustomDeviceListButtonScreenFragment.newInstance(
                            action.deviceId,
                            action.layoutId,
                            action.componentId,
                            action.scopeId,
                            action.inputParameters,
                            action.router.isCustomDevicePulleyOnTop()
                    ),
                    "CustomDeviceSelectionFragment"
            )
        }

    }
}
