/*
 * Carries the parent screen, scope, input parameters and alert id for a custom device confirmation
 * popup and, when invoked, hands a fixed back stack tag and a
 * CustomDeviceConfirmationPopupTransaction built from itself to the router's fragment manager.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class CustomDeviceConfirmationPopupAction(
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
        router.fragmentManager.inTransactionAndAddToBackStack(
            " CustomDeviceConfirmationBackStackTag",
            CustomDeviceConfirmationPopupTransaction(this)
        )
    }
}
