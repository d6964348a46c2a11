/*
 * Opens the light-scene reorder screen for one room by running a ReorderLightScenesTransaction on
 * the router's fragment manager under the back-stack name "LightingReorderSceneBackStack".
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class ReorderLightScenesAction(
        val router: MainRouterImpl<*, *, *>,
        val roomId: Int
) : (() -> Unit) {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
                "LightingReorderSceneBackStack", ReorderLightScenesTransaction(this)
        )
    }
}
