/*
 * Fades in a PopupMessageFragment for the action's popupMessage inside POPUP_CONTAINER_ID. It is
 * the only transaction here that targets that container instead of CONTENT_CONTAINER_ID.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAnimation
import com.gardatix.phoenix.popupmessage.ui.PopupMessageFragment

internal class PopupMessageTransaction(
        val action: PopupMessageAction
) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction) : FragmentTransaction {
        fragmentTransaction.applyFadeInEnterAnimation()
        // The tag is "PopupMessage", not the fragment class name as in the other transactions, so
        // lookups by tag must use this exact string.
        return fragmentTransaction.add(action.router.POPUP_CONTAINER_ID,
                PopupMessageFragment.newInstance(action.popupMessage),
                "PopupMessage")
    }
}
