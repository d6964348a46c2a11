/*
 * Opens the landing screen by giving the router's fragment manager a ShowLandingScreenTransaction
 * under the landing back-stack tag.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class ShowLandingScreenAction(val router: MobileRouterImpl) : () -> Unit {

    override operator fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("LandingScreenBackStackTag", ShowLandingScreenTransaction(this))
    }
}
