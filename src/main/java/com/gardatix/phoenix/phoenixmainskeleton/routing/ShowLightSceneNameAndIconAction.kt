/*
 * Opens the light scene name and icon screen, seeded with the current name and icon given at
 * construction. Invoking it passes a back stack tag and an inner transaction builder to the
 * fragment manager helper. The builder applies fade animations and then adds a
 * LightingSceneNameAndIconFragment into the router's content container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.lightscenenameandicon.ui.LightingSceneNameAndIconFragment
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneNameAndIcon
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

/**
 * Light scene name and icon screen routing action.
 */
class ShowLightSceneNameAndIconAction(private val router: MainRouterImpl<*, *, *>, private val currentSceneNameAndIcon: LightSceneNameAndIcon) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("LightingSceneNameAndIconBackStack", ShowLightSceneNameAndIconTransaction())
    }

    /**
     * Inner class, so it can read the outer action's router and currentSceneNameAndIcon.
     */
    private inner class ShowLightSceneNameAndIconTransaction : (FragmentTransaction) -> FragmentTransaction {
        override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
            // Runs before add, so the animation setup applies to this fragment's entry.
            fragmentTransaction.applyFadeInEnterAndFadeOutExitAnimation()
            return fragmentTransaction.add(router.CONTENT_CONTAINER_ID, LightingSceneNameAndIconFragment.newInstance(currentSceneNameAndIcon), "LightingSceneNameAndIconFragment")
        }
    }

}
