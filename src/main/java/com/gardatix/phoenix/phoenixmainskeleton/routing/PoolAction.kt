/*
 * Invoking this callable opens the pool screen through a PoolTransaction of itself under
 * "PoolBackStack". roomId, poolId and the nullable interactionTimeout are passed straight to
 * PoolFragment.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class PoolAction(
        val router: MainRouterImpl<*, *, *>,
        val roomId: Int,
        val poolId: Int,
        val interactionTimeout: Long?
) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("PoolBackStack",
                PoolTransaction(this))
    }
}
