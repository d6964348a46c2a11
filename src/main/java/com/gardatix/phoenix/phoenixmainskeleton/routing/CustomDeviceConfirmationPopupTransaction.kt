/*
 * Builds the transaction that shows a custom device confirmation popup: it sets fade in and fade
 * out animations and adds a CustomDeviceConfirmationFragment to the router's content container.
 * Every value the fragment receives comes straight from the CustomDeviceConfirmationPopupAction,
 * and only the container id is read from the router.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.customdevice.alerts.confirmation.CustomDeviceConfirmationFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation

class CustomDeviceConfirmationPopupTransaction(
    private val action: CustomDeviceConfirmationPopupAction
) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(transaction: FragmentTransaction): FragmentTransaction {
        return with(transaction) {
            applyFadeInEnterAndFadeOutExitAnimation()
            // add, not replace, leaves the screen underneath in place below the popup; the
            // transaction returned is the one passed in.
            add(
                action.router.CONTENT_CONTAINER_ID,
                CustomDeviceConfirmationFragment.newInstance(
                    action.deviceId,
                    action.parentLayoutId,
                    action.parentScreenId,
                    action.isParentPulley,
                    action.scopeId,
                    action.inputParameters,
                    action.alertId
                ),
                "CustomDeviceConfirmationFragment"
            )
        }
    }
}
