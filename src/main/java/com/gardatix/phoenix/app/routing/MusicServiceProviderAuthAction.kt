/*
 * Carries a service provider id and the current username into MusicServiceProviderAuthTransaction.
 * It runs that transaction inside one opened on the router's fragment manager under a fixed
 * back-stack name.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class MusicServiceProviderAuthAction(
        internal val router: MobileRouterImpl,
        internal val serviceProviderId: String,
        internal val currentUsername: String
) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("MobileMusicServiceProviderAuthBackStack") {
            MusicServiceProviderAuthTransaction(this@MusicServiceProviderAuthAction)(this)
        }
    }

}
