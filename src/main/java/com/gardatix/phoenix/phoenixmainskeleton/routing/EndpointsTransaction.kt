/*
 * Applies the bottom-slide animation, then adds an EndpointsFragment for the action's
 * navigationMediaId to the router's content container under the tag "EndpointsFragment". It
 * returns the transaction that add produces, so callers can keep chaining.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.endpoints.ui.EndpointsFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class EndpointsTransaction(private val action: EndpointsAction) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        return fragmentTransaction.add(action.router.CONTENT_CONTAINER_ID, EndpointsFragment.newInstance(action.navigationMediaId), "EndpointsFragment")
    }
}
