/*
 * Brings one room into view on the rooms tab, as a stored action.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.model.MainScreenType

class FocusRoomAction(private val router: MainRouterImpl<*, *, *>, private val roomId: Int) : () -> Unit {
    override fun invoke() {
        // Popups and open screens are cleared before the tab switch and the room request.
        router.closePopup()
        router.closeAll()
        router.tabNavigationContext.setActiveTab(MainScreenType.ROOMS)
        router.roomsRoutingActionsDispatcher.dispatch {
            this.showRoom(roomId)
        }
    }
}
