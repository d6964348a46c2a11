/*
 * Adds a fresh ActiveMediaFragment to the router's content container with a bottom slide
 * animation, using inTransactionAndAddToBackStack with this screen's own back-stack tag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.activemedia.ui.ActiveMediaFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class ShowActiveMediaAction(private val router: MainRouterImpl<*, *, *>) : () -> Unit {

    override fun invoke() {
        val fragmentManager = router.fragmentManager
        fragmentManager.inTransactionAndAddToBackStack(ACTIVE_MEDIA_BACKSTACK_TAG) {
            applyBottomSlideEnterAndExitAnimation()
            // Because this uses add rather than replace, whatever is already in the container
            // stays beneath the new fragment.
            add(router.CONTENT_CONTAINER_ID, ActiveMediaFragment.newInstance(), ACTIVE_MEDIA_FRAGMENT_TAG)
        }
    }

    companion object {
        /**
         * The fragment tag lets the fragment manager find this screen by tag later.
         */
        private const val ACTIVE_MEDIA_FRAGMENT_TAG = "ActiveMediaFragment"
        private const val ACTIVE_MEDIA_BACKSTACK_TAG = "ActiveMediaBackStack"
    }
}
