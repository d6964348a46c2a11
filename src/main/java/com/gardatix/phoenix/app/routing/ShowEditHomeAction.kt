/*
 * Opens the home editing screen by giving the router's fragment manager a ShowEditHomeTransaction,
 * keeping homeId for that transaction to read.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class ShowEditHomeAction (
        val router: MobileRouterImpl,
        val homeId: Int
): () -> Unit{

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("MobileClaimHomeBackStackTag", ShowEditHomeTransaction(this))
    }
}
