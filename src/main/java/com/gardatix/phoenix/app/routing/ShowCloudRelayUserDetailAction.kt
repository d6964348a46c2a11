/*
 * Opens the user detail screen. The color and role given at construction stay on this action until
 * the transaction reads them.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class ShowCloudRelayUserDetailAction(
    val router: MobileRouterImpl,
    val color: Int,
    val role: String
) : () -> Unit {

    override operator fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("CloudRelayUserDetailBackStack", ShowCloudRelayUserDetailTransaction(this))
    }
}
