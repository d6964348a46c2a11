/*
 * Adds a DisplaySettingsPopupFragment to the router's content container when the transaction runs.
 * The fragment is built from the owning action's position, width, parent view and endpoint.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.displaysettings.ui.popup.DisplaySettingsPopupFragment

internal class DisplaySettingsPopupTransaction(private val action: DisplaySettingsPopupAction) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        // No animation is set here, unlike the full-screen DisplaySettingsTransaction. The
        // transaction from add is returned so further calls can chain.
        return fragmentTransaction.add(action.router.CONTENT_CONTAINER_ID, DisplaySettingsPopupFragment.newInstance(action.xPos, action.yPos, action.width, action.parentViewId, action.endpointId), "DisplaySettingsPopupFragment")
    }
}
