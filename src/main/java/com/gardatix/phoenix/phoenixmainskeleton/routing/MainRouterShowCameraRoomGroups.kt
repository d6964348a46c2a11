/*
 * Shows the camera room groups screen: invoking it hands the router's fragment manager a
 * transaction object built from this action, with no back stack name given.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class MainRouterShowCameraRoomGroups(val mainRouter: MainRouterImpl<*, *, *>) : () -> Unit {
    override fun invoke() {
        mainRouter.fragmentManager.inTransactionAndAddToBackStack(
            transaction = MainRouterShowCameraRoomGroupsTransaction(this),
        )
    }
}
