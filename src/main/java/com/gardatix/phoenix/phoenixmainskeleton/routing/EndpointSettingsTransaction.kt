/*
 * Applies the bottom-slide animation, then adds an EndpointSettingsFragment for the action's media
 * id and endpoint id to the router's content container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.endpointsettings.ui.EndpointSettingsFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class EndpointSettingsTransaction(private val action: EndpointSettingsAction) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        return fragmentTransaction
                .add(action.router.CONTENT_CONTAINER_ID, EndpointSettingsFragment.withMediaIdAndEndpointId(action.mediaId, action.endpointId), "EndpointSettingsFragment")
    }
}
