/*
 * Builds the transaction for a custom device selection screen: bottom slide animations come first,
 * then a CustomDeviceSelectionFragment is added to the router's content container from the
 * action's fields and the router's pulley state.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.customdevice.components.selectionscreen.CustomDeviceSelectionFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

class CustomDeviceSelectionPageTransaction(
        private val action: CustomDeviceSelectionPageAction
) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(transaction: FragmentTransaction): FragmentTransaction {
        return with(transaction) {
            applyBottomSlideEnterAndExitAnimation()
            // isCustomDevicePulleyOnTop is read when the transaction runs, not when the action was
            // created, so the fragment receives the pulley state at that moment.
            add(
                    action.router.CONTENT_CONTAINER_ID,
                    CustomDeviceSelectionFragment.newInstance(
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
