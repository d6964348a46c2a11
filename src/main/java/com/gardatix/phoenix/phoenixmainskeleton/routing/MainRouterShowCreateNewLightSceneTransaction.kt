/*
 * Builds the create light scene transaction. The bottom slide enter and exit animation is applied
 * first. A lighting create scene fragment for the action's room id is then added to the router's
 * content container under the tag LightingCreateSceneFragment.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.lightscenecreate.ui.LightingCreateSceneFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class MainRouterShowCreateNewLightSceneTransaction(
    private val action: MainRouterShowCreateNewLightScene,
) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        return fragmentTransaction
            .add(
                action.mainRouter.CONTENT_CONTAINER_ID,
                LightingCreateSceneFragment.newInstance(action.roomId),
                "LightingCreateSceneFragment",
            )
    }
}
