/*
 * Builds the fragment change for the recover-account screen. It applies the bottom-slide
 * animations, then adds a CloudRelayRecoverAccountFragment, created with no arguments, to the
 * router's content container under that fragment's TAG.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.cloudrelayrecoveraccount.ui.CloudRelayRecoverAccountFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

class ShowCloudRelayRecoverAccountTransaction(private val action: ShowCloudRelayRecoverAccountAction) : (FragmentTransaction) -> FragmentTransaction {

    override operator fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()

        return fragmentTransaction.add(
            action.router.CONTENT_CONTAINER_ID,
            CloudRelayRecoverAccountFragment.newInstance(),
            CloudRelayRecoverAccountFragment.TAG
        )
    }
}
