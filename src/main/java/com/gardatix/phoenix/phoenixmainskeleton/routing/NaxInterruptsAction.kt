/*
 * Invoking this callable runs a NaxInterruptsTransaction of itself under
 * "NaxChimesDevicesBackStackTag"; that transaction reads router, zoneName and zoneId back out of
 * this action.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class NaxInterruptsAction(
        val router: MainRouterImpl<*, *, *>,
        val zoneName: String,
        val zoneId: Int,
) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("NaxChimesDevicesBackStackTag",
                NaxInterruptsTransaction(this))
    }
}
