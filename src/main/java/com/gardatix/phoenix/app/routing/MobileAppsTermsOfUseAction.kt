/*
 * Invoking this action runs a transaction on the router's fragment manager with no back-stack
 * name, and MobileAppsTermsOfUseTransaction adds the terms of use screen to it.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class MobileAppsTermsOfUseAction(
        internal val router: MobileRouterImpl
) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack {
            MobileAppsTermsOfUseTransaction(this@MobileAppsTermsOfUseAction)(this)
        }
    }
}
