/*
 * Opens the light scene visibility screen, seeded with the visibility given at construction.
 * Invoking it passes a back stack tag and an inner transaction builder to the fragment manager
 * helper. The builder applies fade animations and then adds a LightingSceneVisibilityFragment
 * built from that visibility into the router's content container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.lightscenevisibility.ui.LightingSceneVisibilityFragment
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneVisibility
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

/**
 * Light scene visibility screen routing action.
 */
class ShowLightSceneVisibilityAction(private val router: MainRouterImpl<*, *, *>, private val currentVisibility: LightSceneVisibility) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("LightingSceneVisibilityBackStack", ShowLightSceneVisibilityTransaction())
    }

    /**
     * Inner class, so it can read the outer action's router and currentVisibility.
     */
    private inner class ShowLightSceneVisibilityTransaction : (FragmentTransaction) -> FragmentTransaction {
        override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
            // Runs before add, so the animation setup applies to this fragment's entry.
            fragmentTransaction.applyFadeInEnterAndFadeOutExitAnimation()
            return fragmentTransaction.add(router.CONTENT_CONTAINER_ID, LightingSceneVisibilityFragment.newInstance(currentVisibility), "LightingSceneVisibilityFragment")
        }
    }

}
