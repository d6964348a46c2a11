/*
 * Pushes the security systems screen: invoking the action opens a transaction on the router's
 * fragment manager under a back-stack tag, sets the bottom slide enter and exit animations and
 * adds a new SecuritySystemsFragment into the router's content container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.securitysystems.ui.SecuritySystemsFragment

internal class ShowSecuritySystemsAction(
    private val router: MainRouterImpl<*, *, *>
) : () -> Unit {
    override fun invoke() {
        with(router) {
            fragmentManager.inTransactionAndAddToBackStack("SecuritySystemsBackStackTag") {
                applyBottomSlideEnterAndExitAnimation()
                            add(CONTENT_CONTAINER_ID, SecuritySystemsFragment.newInstance(), "SecuritySystemsFragment")
            }
        }
    }
}
