/*
 * Opens the provider sign-in screen for a service provider id and the current username by running
 * a ShowProviderSignInTransaction under "ProviderSingInBackStack" on the router's fragment
 * manager.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class ShowProviderSignInAction(
    val router: MainRouterImpl<*, *, *>,
    val serviceProviderId: String,
    val currentUsername: String
) : (() -> Unit) {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
            "ProviderSingInBackStack", ShowProviderSignInTransaction(this)
        )
    }
}
