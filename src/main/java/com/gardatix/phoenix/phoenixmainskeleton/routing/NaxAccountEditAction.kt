/*
 * Opens the NAX account edit screen for a service provider id and user name, sliding it from the
 * bottom over the main content container in a back-stack transaction.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.naxaccountedit.ui.NAXAccountEditFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

/**
 * This action opens the NAX account edit fragment.
 */
internal class NaxAccountEditAction(
    private val impl: MainRouterImpl<*, *, *>,
    private val serviceProviderId: String,
    private val userName: String
) : Function0<Unit> {
    override fun invoke() {
        impl.fragmentManager.inTransactionAndAddToBackStack("NAXAccountEditBackStackTag") {
            applyBottomSlideEnterAndExitAnimation()
            add(
                impl.CONTENT_CONTAINER_ID,
                NAXAccountEditFragment.newInstance(serviceProviderId, userName),
                "NAXAccountEditFragment"
            )
        }
    }
}
