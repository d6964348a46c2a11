/*
 * Pushes the sleep timer screen for a given media item by adding a SleepTimerFragment created from
 * the NavigationMediaId into the router's content container, inside a bottom-slide transaction
 * kept on the back stack.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.sleeptimer.ui.SleepTimerFragment

internal class ShowSleepTimerAction(
    private val router: MainRouterImpl<*, *, *>,
    private val mediaId: NavigationMediaId
) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("SleepTimerBackStackTag") {
            applyBottomSlideEnterAndExitAnimation()
            with(router) {
                            // mediaId reaches the fragment through SleepTimerFragment.withMediaId
                            // rather than the newInstance factory that the other actions use.
                            add(
                                CONTENT_CONTAINER_ID,
                                SleepTimerFragment.withMediaId(mediaId),
                                "SleepTimerFragment"
                            )
                        }
        }
    }
}
