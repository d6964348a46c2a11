/*
 * Opens the light scene creation screen for a room: invoking it runs a transaction built from this
 * action's room id under the back stack name LightingCreateSceneBackStack.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class MainRouterShowCreateNewLightScene(
    val mainRouter: MainRouterImpl<*, *, *>,
    val roomId: Int,
) : () -> Unit {
    override fun invoke() {
        mainRouter.fragmentManager.inTransactionAndAddToBackStack(
            backStackName = "LightingCreateSceneBackStack",
            transaction = MainRouterShowCreateNewLightSceneTransaction(this),
        )
    }
}
