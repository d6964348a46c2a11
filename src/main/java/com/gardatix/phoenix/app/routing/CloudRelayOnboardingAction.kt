/*
 * Invoking this action runs a fragment transaction on the router's fragment manager under the name
 * BACK_STACK_ID, and CloudRelayOnboardingTransaction fills in that transaction.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class CloudRelayOnboardingAction(
        internal val router: MobileRouterImpl
) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(BACK_STACK_ID) {
            // Inside the lambda, plain this is the transaction, so the qualified this is needed to
            // pass the action itself.
            CloudRelayOnboardingTransaction(this@CloudRelayOnboardingAction)(this)
        }
    }

    private companion object {

        private const val BACK_STACK_ID = "CloudRelayOnboardingBackStack"
    }
}
