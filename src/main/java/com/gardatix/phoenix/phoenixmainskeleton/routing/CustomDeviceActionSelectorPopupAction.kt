/*
 * Carries the parent screen, scope, input parameters and alert id for the custom device action
 * selector popup, and opens that popup when invoked as a no-argument function.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class CustomDeviceActionSelectorPopupAction(
        val router: MainRouterImpl<*, *, *>,
        val deviceId: Int,
        val parentLayoutId: String,
        val parentScreenId: Int,
        val isParentPulley: Boolean,
        val scopeId: Int,
        val inputParameters: Array<NavigationCustomDeviceInputParameter>,
        val alertId: String
) : () -> Unit {

    override fun invoke() {
        // The tag is fixed, so every popup opened this way shares one back stack name; the
        // transaction reads all its values from this instance.
        router.fragmentManager.inTransactionAndAddToBackStack(
                "CustomDeviceActionSelectorBackStackTag",
                MainRouterShowCustomDeviceActionSelectorPopupTransaction(this)
        )
    }
}
