/*
 * Applies the bottom-slide animation first, then adds a LightingEditSceneFragment for the action's
 * roomId to the router's content container and returns the resulting transaction.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.lightsceneedit.ui.LightingEditSceneFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class EditLightScenesTransaction(private val action: EditLightScenesAction) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        return fragmentTransaction
                .add(action.router.CONTENT_CONTAINER_ID, LightingEditSceneFragment.newInstance(action.roomId), "LightingEditSceneFragment")
    }
}
