/*
 * Builds the music service provider auth screen from the action's provider id and username. It
 * sets the bottom slide animation and adds the fragment to the router's content container, then
 * returns the same transaction.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.mobilemusicserviceproviderauth.ui.MobileMusicServiceProviderAuthFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class MusicServiceProviderAuthTransaction (
        private val action: MusicServiceProviderAuthAction
) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        // This runs before add so that the animation covers the fragment added below, because a
        // FragmentTransaction only animates operations queued after the animation is set.
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()

        return fragmentTransaction.add(
                action.router.CONTENT_CONTAINER_ID,
                MobileMusicServiceProviderAuthFragment.newInstance(
                        action.serviceProviderId,
                        action.currentUsername
                ),
                MobileMusicServiceProviderAuthFragment.TAG
        )
    }
}
