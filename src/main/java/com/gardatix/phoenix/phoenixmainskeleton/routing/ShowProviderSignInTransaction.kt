/*
 * Fills in the sign-in transaction. It applies a bottom slide enter-and-exit animation, then adds
 * a ProviderSignInFragment built from the action's provider id and username to the router's
 * content container as "ProviderSignInFragment".
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.providersignin.ui.ProviderSignInFragment

internal class ShowProviderSignInTransaction(
    private val action: ShowProviderSignInAction
) : ((FragmentTransaction) -> FragmentTransaction) {
    override fun invoke(fragmentTransaction: FragmentTransaction) =
        fragmentTransaction.apply {
            // Set before add, as custom animations only affect operations added after them.
            applyBottomSlideEnterAndExitAnimation()
            add(
                action.router.CONTENT_CONTAINER_ID,
                ProviderSignInFragment.newInstance(
                    action.serviceProviderId,
                    action.currentUsername
                ),
                "ProviderSignInFragment"
            )
        }
}
