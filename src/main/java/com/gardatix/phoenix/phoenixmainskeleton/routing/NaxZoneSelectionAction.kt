/*
 * Invoking this callable opens the zone list by passing a NaxZoneSelectionTransaction of itself to
 * inTransactionAndAddToBackStack under "NaxChimesZonesBackStackTag".
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class NaxZoneSelectionAction(
        val router: MainRouterImpl<*, *, *>,
) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("NaxChimesZonesBackStackTag",
                NaxZoneSelectionTransaction(this))
    }
}
