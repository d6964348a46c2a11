/*
 * Slides in a PoolLightsFragment built from the action's values and places it in the content
 * container with the tag "PoolLightsFragment".
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.poollights.ui.PoolLightsFragment

internal class PoolLightsTransaction(
        val action: PoolLightsAction
) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction) : FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        // Argument order matters here: poolPartId and devicePropertyKey are both strings, so
        // swapping them would still compile but pass the wrong values.
        return fragmentTransaction.add(action.router.CONTENT_CONTAINER_ID,
                PoolLightsFragment.newInstance(action.poolId,
                        action.poolPartId, action.devicePropertyKey, action.interactionTimeout),
                "PoolLightsFragment")
    }
}
