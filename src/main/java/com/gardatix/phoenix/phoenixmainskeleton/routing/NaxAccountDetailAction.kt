/*
 * Opens the NAX account detail screen for one service provider account, sliding it from the bottom
 * over the main content container in a back-stack transaction. All constructor values are held
 * until invoke and then forwarded to the fragment.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.naxaccountdetail.ui.NAXAccountDetailFragment
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

/**
 * This action opens the NAX account detail fragment.
 */
internal class NaxAccountDetailAction(
    private val impl: MainRouterImpl<*, *, *>,
    private val serviceProviderId: String,
    private val userName: String,
    private val isSignedIn: Boolean,
    private val isUserNamePasswordRequired: Boolean,
    private val screenOrigin: ScreenOrigin
) : Function0<Unit> {
    override fun invoke() {
        impl.fragmentManager.inTransactionAndAddToBackStack("NAXAccountDetailBackStackTag") {
            applyBottomSlideEnterAndExitAnimation()
            add(
                impl.CONTENT_CONTAINER_ID,
                NAXAccountDetailFragment.newInstance(
                    serviceProviderId,
                    userName,
                    isSignedIn,
                    isUserNamePasswordRequired,
                    screenOrigin
                ),
                "NAXAccountDetailFragment"
            )
        }
    }
}
