/*
 * Pushes the shades screen for one room: invoking the action adds a ShadesFragment built from
 * roomId to the router's content container, with the bottom-slide exit animation, in a transaction
 * stored on the back stack under the shades tag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.shades.ui.ShadesFragment

internal class ShowShadesForRoomAction(
    private val router: MainRouterImpl<*, *, *>,
    private val roomId: Int
) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("ShadesBackStack") {
            applyBottomSlideExitAnimation()
            with(router) {
                            add(
                                CONTENT_CONTAINER_ID,
                                ShadesFragment.newInstance(roomId),
                                "ShadesFragment"
                            )
                        }
        }
    }
}
