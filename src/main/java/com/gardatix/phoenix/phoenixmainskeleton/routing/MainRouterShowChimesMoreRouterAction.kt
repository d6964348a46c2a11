/*
 * Receives a MoreRouter from the dispatcher and asks it to show chimes with the interrupt id held
 * by the wrapped action.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.router.MoreRouter

internal class MainRouterShowChimesMoreRouterAction(
    private val action: MainRouterShowChimes,
) : (MoreRouter) -> Unit {
    override fun invoke(moreRouter: MoreRouter) {
        moreRouter.showChimes(interruptId = action.interruptId)
    }
}
