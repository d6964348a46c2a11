/*
 * Fills in the reorder screen's transaction. It applies a bottom slide animation, then adds a
 * LightingReorderSceneFragment for the action's room to the router's content container, and
 * returns the same transaction object through apply.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.lightscenereorder.ui.LightingReorderSceneFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class ReorderLightScenesTransaction(
        private val action: ReorderLightScenesAction
) : ((FragmentTransaction) -> FragmentTransaction) {

    override fun invoke(fragmentTransaction: FragmentTransaction) =
            fragmentTransaction.apply {
                // Called before add, as custom animations apply only to operations added after
                // them.
                applyBottomSlideEnterAndExitAnimation()
                add(
                        action.router.CONTENT_CONTAINER_ID,
                        LightingReorderSceneFragment.newInstance(
                                action.roomId
                        ),
                        "LightingReorderSceneFragment"
                )
            }
}
