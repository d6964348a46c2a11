/*
 * A callable that holds a roomId. Invoking it passes an EditLightScenesTransaction to the router's
 * fragment manager under "LightingEditSceneBackStack".
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class EditLightScenesAction(
        val router: MainRouterImpl<*, *, *>,
        val roomId: Int) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("LightingEditSceneBackStack", EditLightScenesTransaction(this))
    }
}
