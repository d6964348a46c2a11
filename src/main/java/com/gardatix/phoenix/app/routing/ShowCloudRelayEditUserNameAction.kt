/*
 * Opens the edit-user-name screen: it hands the router's fragment manager a transaction built from
 * this action, under a fixed back-stack tag.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class ShowCloudRelayEditUserNameAction(
    val router: MobileRouterImpl,
    val userName: String
) : () -> Unit {

    override operator fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("CloudRelayEditUserNameBackStackTag", ShowCloudRelayEditUserNameTransaction(this))
    }
}
