/*
 * Opens the security screen, which needs no id, by running a SecurityTransaction under
 * "SecurityBackStack" on the router's fragment manager.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class SecurityAction(
        val router: MainRouterImpl<*, *, *>
) : (() -> Unit) {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
                "SecurityBackStack", SecurityTransaction(this)
        )
    }
}
