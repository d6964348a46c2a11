/*
 * Turns bottom-navigation tab selections into observer notifications and, for a repeat tap, a
 * routing action. Each selection first notifies every observer in list order. Only when the tapped
 * tab was already selected does it dispatch the matching show call on MobileRouter through the
 * shared dispatcher.
 */
package com.gardatix.phoenix.app.host

import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.BottomNavigationObserver
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixmainskeleton.host.BottomNavigationController

class MobileBottomNavigationController(
        private val routerActionsDispatcher: RoutingActionsDispatcher<MobileRouter>,
        private val bottomNavigationObservers: List<BottomNavigationObserver>
) : BottomNavigationController {

    override fun moreSelected(isAlreadySelected: Boolean) {
        bottomNavigationObservers.forEach { it.moreClicked() }
        // A first tap only notifies. Re-tapping the selected tab gives both moreClicked and
        // showMore, because isAlreadySelected is true.
        if (isAlreadySelected) {
            routerActionsDispatcher.dispatch { this.showMore() }
        }
    }

    override fun roomsSelected(isAlreadySelected: Boolean) {
        bottomNavigationObservers.forEach { it.roomsClicked() }
        if (isAlreadySelected) {
            routerActionsDispatcher.dispatch { this.showRooms() }
        }
    }

    override fun homeSelected(isAlreadySelected: Boolean) {
        bottomNavigationObservers.forEach { it.homeClicked() }
        if (isAlreadySelected) {
            routerActionsDispatcher.dispatch { this.showHome() }
        }
    }
}
