/*
 * Opens the Home Access screen. Invoking the action passes a back stack tag and a transaction
 * builder to the fragment manager helper, and the builder adds a fresh HomeAccessFragment into the
 * router's content container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.homeaccess.ui.HomeAccessFragment
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

/**
 * Home Access screen routing action.
 */
class ShowHomeAccessAction(
    private val router: MainRouterImpl<*, *, *>
) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
            "HomeAccessBackStack",
            ShowHomeAccessTransaction()
        )
    }

    private inner class ShowHomeAccessTransaction : (FragmentTransaction) -> FragmentTransaction {
        override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
            // add leaves any fragment already in the container in place rather than replacing it.
            return fragmentTransaction.add(
                router.CONTENT_CONTAINER_ID,
                HomeAccessFragment.newInstance(),
                "HomeAccessFragment"
            )
        }
    }

}
