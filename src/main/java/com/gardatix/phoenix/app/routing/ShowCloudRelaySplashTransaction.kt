/*
 * Builds the fragment change for the splash screen. It applies the bottom-slide animations, then
 * adds a CloudRelaySplashFragment, created with no arguments, to the router's content container
 * under that fragment's TAG.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.cloudrelaysplash.ui.CloudRelaySplashFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

class ShowCloudRelaySplashTransaction(private val action: ShowCloudRelaySplashAction) : (FragmentTransaction) -> FragmentTransaction {

    override operator fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()

        return fragmentTransaction.add(
            action.router.CONTENT_CONTAINER_ID,
            CloudRelaySplashFragment.newInstance(),
            CloudRelaySplashFragment.TAG
        )
    }
}
