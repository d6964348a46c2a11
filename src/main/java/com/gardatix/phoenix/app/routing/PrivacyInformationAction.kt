/*
 * Invoking this action runs a transaction on the router's fragment manager with no back-stack
 * name, and PrivacyInformationTransaction adds the privacy information screen to it.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class PrivacyInformationAction(
        internal val router: MobileRouterImpl
) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack {
            PrivacyInformationTransaction(this@PrivacyInformationAction)(this)
        }
    }
}
