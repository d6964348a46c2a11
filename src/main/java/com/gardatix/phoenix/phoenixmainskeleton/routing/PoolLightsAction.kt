/*
 * Holds what the pool lights screen needs and, when invoked, runs a PoolLightsTransaction of
 * itself under "PoolLightsBackStack". Unlike PoolAction, interactionTimeout here cannot be null.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class PoolLightsAction(
        val router: MainRouterImpl<*, *, *>,
        val poolId: Int,
        val poolPartId: String,
        val devicePropertyKey: String,
        val interactionTimeout: Long,
) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("PoolLightsBackStack",
                PoolLightsTransaction(this))
    }
}
