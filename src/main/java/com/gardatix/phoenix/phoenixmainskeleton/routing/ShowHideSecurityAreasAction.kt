package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.router.MoreRouter

/**
 * Shows the hide areas overlay.
 *
 * @param securityId ID passed on to the more router.
 */
class ShowHideSecurityAreasAction(private val router: MainRouterImpl<*, *, *>, private val securityId: Int)  : () -> Unit {


    override fun invoke() {
        // This does not run a fragment transaction. The work goes through the more-routing
        // dispatcher, which calls the action with a MoreRouter.
        router.moreRoutingActionsDispatcher.dispatch(ShowHideSecurityAreasRouterAction())
    }

    private inner class ShowHideSecurityAreasRouterAction: (MoreRouter) -> Unit {
        override fun invoke(router: MoreRouter) {
            // router here is the MoreRouter parameter, which shadows the outer MainRouterImpl.
            // securityId comes from the enclosing instance.
            router.showHideSecurityAreas(securityId)
        }
    }

}
