/*
 * Shows a room by dispatching a ShowRoomRouterAction to the router's rooms dispatcher instead of
 * running a fragment transaction itself.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

internal class ShowRoomAction(
        val router: MainRouterImpl<*, *, *>,
        val roomId: Int
) : (() -> Unit) {

    override fun invoke() {
        router.roomsRoutingActionsDispatcher.dispatch(
                ShowRoomRouterAction(
                        this
                )
        )
    }
}
