/*
 * Opens the screen for adding lights to a lighting scene by adding a
 * LightingSceneAddLightsFragment over the router's content container. It fades in and out and goes
 * through inTransactionAndAddToBackStack with a dedicated back-stack tag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.lightsceneaddlights.ui.LightingSceneAddLightsFragment
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLights
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class ShowAddLightsToSceneAction(private val router : MainRouterImpl<*, *, *>,
                                 private val lightSceneAddLights : LightSceneAddLights) : () -> Unit {

    override fun invoke() {

        val fragmentManager = router.fragmentManager
        fragmentManager.inTransactionAndAddToBackStack(LIGHTING_SCENES_ADD_LIGHTS_BACKSTACK_TAG) {
            applyFadeInEnterAndFadeOutExitAnimation()
            // The LightSceneAddLights model passed to the constructor goes into newInstance, and
            // add keeps the existing content under the new fragment.
            add(router.CONTENT_CONTAINER_ID, LightingSceneAddLightsFragment.newInstance(lightSceneAddLights), LIGHTING_SCENES_ADD_LIGHTS_FRAGMENT_TAG)
        }
    }

    companion object {
        /**
         * These tag values differ from the ones in ShowAddMoreLightsToSceneAction even though the
         * constant names match, so the two screens stay distinct by tag.
         */
        private const val LIGHTING_SCENES_ADD_LIGHTS_FRAGMENT_TAG = "LightingSceneAddLightsFragment"
        private const val LIGHTING_SCENES_ADD_LIGHTS_BACKSTACK_TAG = "LightSceneAddLightsBackStack"
    }
}
