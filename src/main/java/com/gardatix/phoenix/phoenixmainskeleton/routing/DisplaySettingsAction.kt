/*
 * A callable that, when invoked, hands the router's fragment manager a DisplaySettingsTransaction
 * carrying this action's endpointId, under the "DisplaySettingsBackStackTag" tag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class DisplaySettingsAction(val router: MainRouterImpl<*, *, *>,
                                     val endpointId: Int) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("DisplaySettingsBackStackTag", DisplaySettingsTransaction(this))
    }
}
