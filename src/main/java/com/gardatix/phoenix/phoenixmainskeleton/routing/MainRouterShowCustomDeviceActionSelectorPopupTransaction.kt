/*
 * Builds the custom device action selector popup transaction. A fade in and fade out animation is
 * applied first. A selector fragment is then added to the container that the action's router
 * gives, and the transaction returned by add goes back to the caller.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.customdevice.alerts.actionselector.CustomDeviceActionSelectorFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation

/**
 * Reads every fragment argument from the CustomDeviceActionSelectorPopupAction it
 * wraps.
 */
internal class MainRouterShowCustomDeviceActionSelectorPopupTransaction(
    private val action: CustomDeviceActionSelectorPopupAction,
) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyFadeInEnterAndFadeOutExitAnimation()
        return fragmentTransaction
            .add(
                action.router.CONTENT_CONTAINER_ID,
                CustomDeviceActionSelectorFragment.newInstance(
                    action.deviceId,
                    action.parentLayoutId,
                    action.parentScreenId,
                    action.isParentPulley,
                    action.scopeId,
                    action.inputParameters,
                    action.alertId,
                ),
                "CustomDeviceActionSelectorFragment",
            )
    }
}
