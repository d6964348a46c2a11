/*
 * Opens the onboarding screen by giving the router's fragment manager a
 * ShowCloudRelayOnboardingTransaction under the onboarding back-stack tag.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class ShowCloudRelayOnboardingAction(val router: MobileRouterImpl) : () -> Unit {

    override operator fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("CloudRelayOnboardingBackStack", ShowCloudRelayOnboardingTransaction(this))
    }
}
