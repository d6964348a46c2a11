/*
 * Opens the security areas screen for one security id by running a SecurityAreasTransaction under
 * "SecurityAreasBackStack" on the router's fragment manager.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class SecurityAreasAction(
        val router: MainRouterImpl<*, *, *>,
        val securityId: Int
) : (() -> Unit) {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
                "SecurityAreasBackStack", SecurityAreasTransaction(this)
        )
    }
}
