/*
 * A callable that holds a NavigationMediaId. Invoking it passes an EndpointsTransaction to the
 * router's fragment manager under "EndpointsBackStackTag".
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class EndpointsAction(
        val router: MainRouterImpl<*, *, *>,
        val navigationMediaId: NavigationMediaId) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("EndpointsBackStackTag", EndpointsTransaction(this))
    }
}
