/*
 * A callable that holds a NavigationMediaId and an endpointId. On invoke it hands an
 * EndpointSettingsTransaction to the router's fragment manager under
 * "EndpointSettingsBackStackTag".
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class EndpointSettingsAction(
        val router: MainRouterImpl<*, *, *>,
        val mediaId: NavigationMediaId,
        val endpointId: Int) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("EndpointSettingsBackStackTag", EndpointSettingsTransaction(this))
    }
}
