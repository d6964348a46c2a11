/*
 * Invoking this callable opens provider creation for serviceProviderId by passing a
 * ProviderCreationTransaction of itself to inTransactionAndAddToBackStack under
 * "NAXProviderCreationBackStack".
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class ProviderCreationAction(
    val router: MainRouterImpl<*, *, *>,
    val serviceProviderId: String
) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
            "NAXProviderCreationBackStack", ProviderCreationTransaction(this)
        )
    }

}
