/*
 * A callable that holds the popup's placement (xPos, yPos, width, parentViewId) and its
 * endpointId. Invoking it passes a DisplaySettingsPopupTransaction to the router's fragment
 * manager.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class DisplaySettingsPopupAction(
        val router: MainRouterImpl<*, *, *>,
        val xPos: Int,
        val yPos: Int,
        val width: Int,
        val parentViewId: Int,
        val endpointId: Int) : () -> Unit {
    override fun invoke() {
        // This uses the same back-stack tag as DisplaySettingsAction, so both display-settings
        // routes share that name.
        router.fragmentManager.inTransactionAndAddToBackStack("DisplaySettingsBackStackTag", DisplaySettingsPopupTransaction(this))
    }
}
