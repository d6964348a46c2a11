/*
 * Sends a request through the router's More dispatcher to show the sign-in step for adding an
 * account, passing the provider id and its authentication types on unchanged.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes

class ShowAddAccountMoreZeoSignInAction(private val router: MainRouterImpl<*, *, *>,
                                        private val serviceProviderId: String,
                                        private val mediaServiceProviderAuthenticationTypes: MediaServiceProviderAuthenticationTypes) : () -> Unit {
    override fun invoke() {
        router.moreRoutingActionsDispatcher.dispatch {
            this.showAddAccountMoreZeoSignIn(serviceProviderId, mediaServiceProviderAuthenticationTypes)
        }
    }
}
