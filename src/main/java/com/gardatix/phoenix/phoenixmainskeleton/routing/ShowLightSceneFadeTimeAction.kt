/*
 * Opens the light scene fade time screen, seeded with the fade time given at construction.
 * Invoking it passes a back stack tag and an inner transaction builder to the fragment manager
 * helper. The builder applies fade animations and then adds a LightingSceneFadeTimeFragment built
 * from that time into the content container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.lightscenefadetime.ui.LightingSceneFadeTimeFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

/**
 * Light scene fade time screen routing action.
 */
class ShowLightSceneFadeTimeAction(private val router: MainRouterImpl<*, *, *>, private val currentFadeTime: Long) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("LightingSceneFadeTimeBackStack", ShowLightSceneFadeTimeTransaction())
    }

    private inner class ShowLightSceneFadeTimeTransaction : (FragmentTransaction) -> FragmentTransaction {
        override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
            // Called before add, so the animation setup is already on the transaction when the
            // fragment is added.
            fragmentTransaction.applyFadeInEnterAndFadeOutExitAnimation()
            return fragmentTransaction.add(router.CONTENT_CONTAINER_ID, LightingSceneFadeTimeFragment.newInstance(currentFadeTime), "LightingSceneFadeTimeFragment")
        }
    }

}
