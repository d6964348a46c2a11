/*
 * Carries the room id from a ShowRoomAction to whichever RoomsRouter it is invoked with and calls
 * showRoom on that router.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.router.RoomsRouter

internal class ShowRoomRouterAction(
        private val action: ShowRoomAction
) : ((RoomsRouter) -> Unit) {

    override fun invoke(router: RoomsRouter) {
        router.showRoom(
                action.roomId
        )
    }
}
