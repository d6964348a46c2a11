/*
 * Opens the room rename screen for one room by running a RenameRoomTransaction under the
 * back-stack name "RenameRoom" on the router's fragment manager.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class RenameRoomAction(
        val router: MainRouterImpl<*, *, *>,
        val roomId: Int
) : (() -> Unit) {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
                "RenameRoom", RenameRoomTransaction(this)
        )
    }
}
