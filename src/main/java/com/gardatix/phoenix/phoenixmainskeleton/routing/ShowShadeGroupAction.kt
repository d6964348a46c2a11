/*
 * Pushes the shade group screen for one room and group by adding a ShadeGroupFragment built from
 * roomId and groupId to the router's content container, in a transaction kept on the back stack.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.shadegroup.ui.ShadeGroupFragment

internal class ShowShadeGroupAction(
    private val router: MainRouterImpl<*, *, *>,
    private val roomId: Int,
    private val groupId: Int
) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("ShadeGroupBackStack") {
            // Only the exit animation is set here, unlike the actions that call
            // applyBottomSlideEnterAndExitAnimation.
            applyBottomSlideExitAnimation()
            with(router) {
                            add(
                                CONTENT_CONTAINER_ID,
                                ShadeGroupFragment.newInstance(roomId, groupId),
                                "ShadeGroupFragment"
                            )
                        }
        }
    }
}
