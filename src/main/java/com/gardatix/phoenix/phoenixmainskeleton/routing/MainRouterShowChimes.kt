/*
 * Routes the chimes request through the router's more-routing dispatcher instead of its fragment
 * manager, carrying interruptId inside the dispatched action.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

internal class MainRouterShowChimes(
    private val mainRouter: MainRouterImpl<*, *, *>,
    val interruptId: Int,
) : () -> Unit {
    override fun invoke() {
        mainRouter.moreRoutingActionsDispatcher.dispatch(
            routingAction = MainRouterShowChimesMoreRouterAction(this),
        )
    }
}
