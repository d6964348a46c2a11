/*
 * Carries the device, layout, component, scope and input parameters for a custom device selection
 * screen and, when invoked, hands a fixed back stack tag and a
 * CustomDeviceSelectionPageTransaction built from itself to the router's fragment manager.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class CustomDeviceSelectionPageAction(
        val router: MainRouterImpl<*, *, *>,
        val deviceId: Int,
        val layoutId: String,
        val componentId: String,
        val scopeId: Int,
        val inputParameters: Array<NavigationCustomDeviceInputParameter>
) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
                "CustomDeviceSelectionBackStackTag",
                CustomDeviceSelectionPageTransaction(this)
        )
    }
}
