/*
 * Slides in a PoolFragment for the action's roomId and poolId in the content container.
 * interactionTimeout is passed through even when it is null.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.pool.ui.PoolFragment

internal class PoolTransaction(
        val action: PoolAction
) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction) : FragmentTransaction {
        // Set before add so that any custom animations the helper sets cover this add.
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        return fragmentTransaction.add(action.router.CONTENT_CONTAINER_ID,
                PoolFragment.newInstance(action.roomId, action.poolId, action.interactionTimeout),
                "PoolFragment")
    }
}
