/*
 * Builds the fragment change for the onboarding screen. It applies the bottom-slide animations,
 * then adds a CloudRelayOnboardingFragment to the router's content container under its TAG.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingContract
import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

class ShowCloudRelayOnboardingTransaction(private val action: ShowCloudRelayOnboardingAction) : (FragmentTransaction) -> FragmentTransaction {

    override operator fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()

        // The start action is fixed to SHOW_CLOSE_BUTTON, so every onboarding screen opened
        // through this route starts with that action, whatever the caller is.
        return fragmentTransaction.add(
            action.router.CONTENT_CONTAINER_ID,
            CloudRelayOnboardingFragment.newInstance(CloudRelayOnboardingContract.StartAction.SHOW_CLOSE_BUTTON),
            CloudRelayOnboardingFragment.TAG
        )
    }
}
