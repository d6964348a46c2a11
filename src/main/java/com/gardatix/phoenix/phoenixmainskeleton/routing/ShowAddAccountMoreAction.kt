/*
 * Asks the router's More dispatcher to show the add-account screen for one service provider id.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

class ShowAddAccountMoreAction(private val router: MainRouterImpl<*, *, *>, private val serviceProviderId: String) : () -> Unit {
    override fun invoke() {
        router.moreRoutingActionsDispatcher.dispatch {
            this.showAddAccount(serviceProviderId)
        }
    }
}
