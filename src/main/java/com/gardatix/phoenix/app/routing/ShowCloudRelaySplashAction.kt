/*
 * Opens the splash screen by giving the router's fragment manager a
 * ShowCloudRelaySplashTransaction under the splash back-stack tag.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class ShowCloudRelaySplashAction(val router: MobileRouterImpl) : () -> Unit {

    override operator fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("CloudRelaySplashBackStackTag", ShowCloudRelaySplashTransaction(this))
    }
}
