/*
 * Opens the advanced password screen for one media item inside a back-stack transaction; as a ()
 * -> Unit it can be built now and run later by the router.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.advancedpassword.ui.AdvancedPasswordFragment
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

/**
 * This action opens the advanced password fragment for the particular media.
 */
internal class MediaAdvancedPasswordAction(
    private val impl: MainRouterImpl<*, *, *>,
    private val navigationMediaId: NavigationMediaId
) : Function0<Unit> {
    override fun invoke() {
        impl.fragmentManager.inTransactionAndAddToBackStack("AdvancedPasswordBackStack") {
            applyBottomSlideEnterAndExitAnimation()
            // add, not replace, leaves the current content fragment in the container beneath the
            // new one until the back stack is popped.
            add(
                impl.CONTENT_CONTAINER_ID,
                AdvancedPasswordFragment.newInstance(navigationMediaId),
                "AdvancedPasswordFragment"
            )
        }
    }
}
