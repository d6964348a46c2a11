/*
 * Opens the chimes selection step: invoking this callable hands a NaxChimesTransaction, built from
 * the router, interruptId and zoneId, to inTransactionAndAddToBackStack under a fixed tag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class NaxChimesAction(
        val router: MainRouterImpl<*, *, *>,
        val interruptId: Int,
        val zoneId: Int,
) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("NaxChimesSelectionBackStackTag",
                NaxChimesTransaction(router, interruptId, zoneId))
    }
}
