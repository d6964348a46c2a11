/*
 * Opens the recover-account screen by giving the router's fragment manager a
 * ShowCloudRelayRecoverAccountTransaction under its own back-stack tag.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class ShowCloudRelayRecoverAccountAction(val router: MobileRouterImpl) : () -> Unit {

    override operator fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("CloudRelayRecoverAccountBackStack", ShowCloudRelayRecoverAccountTransaction(this))
    }
}
