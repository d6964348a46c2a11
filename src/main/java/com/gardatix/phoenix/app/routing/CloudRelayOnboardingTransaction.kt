/*
 * Fills the transaction that CloudRelayOnboardingAction opens. It sets the bottom slide animation,
 * then adds a new onboarding fragment to the router's content container. It returns the same
 * transaction to the caller.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingContract
import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class CloudRelayOnboardingTransaction(private val action: CloudRelayOnboardingAction) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        // This call comes before add because a FragmentTransaction only animates operations that
        // are queued after its animations are set.
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()

        // add leaves any fragment already in the container in place beneath the new one, and the
        // TAG lets findFragmentByTag locate it later.
        return fragmentTransaction.add(
                action.router.CONTENT_CONTAINER_ID,
                CloudRelayOnboardingFragment.newInstance(CloudRelayOnboardingContract.StartAction.NONE),
                CloudRelayOnboardingFragment.TAG
        )
    }
}
