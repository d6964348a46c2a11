/*
 * Opens the add-more-lights screen for a scene by adding a LightingSceneAddMoreLightsFragment over
 * the router's content container. It uses a fade animation and inTransactionAndAddToBackStack
 * under its own back-stack tag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.lightsceneaddmorelights.ui.LightingSceneAddMoreLightsFragment
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLights
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class ShowAddMoreLightsToSceneAction(private val router : MainRouterImpl<*, *, *>,
                                     private val addMoreLights : LightSceneAddLights): () -> Unit {

    override fun invoke() {

        val fragmentManager = router.fragmentManager
        fragmentManager.inTransactionAndAddToBackStack(LIGHTING_SCENES_ADD_LIGHTS_BACKSTACK_TAG) {
            applyFadeInEnterAndFadeOutExitAnimation()
            // The same LightSceneAddLights model type as the plain add-lights screen is used, but
            // here it is passed to a different fragment; add keeps the current content underneath.
            add(router.CONTENT_CONTAINER_ID, LightingSceneAddMoreLightsFragment.newInstance(addMoreLights), LIGHTING_SCENES_ADD_LIGHTS_FRAGMENT_TAG)
        }
    }

    companion object {
        /**
         * The constant names match ShowAddLightsToSceneAction, but the values differ, so each
         * screen keeps separate fragment and back-stack tags.
         */
        private const val LIGHTING_SCENES_ADD_LIGHTS_FRAGMENT_TAG = "LightingSceneAddMoreLightsFragment"
        private const val LIGHTING_SCENES_ADD_LIGHTS_BACKSTACK_TAG = "LightingSceneAddMoreLightsBackStack"
    }
}
