/*
 * Fills the transaction that ShowStatusMessageAction pushes. It fades in a
 * MediaPlayerStatusMessageFragment built from the action's message and adds it over the router's
 * content container under the fragment tag "MediaPlayerStatusMessageFragment". hideStatusMessage
 * looks up that same tag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.mediaplayerstatusmessage.ui.MediaPlayerStatusMessageFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation

internal class ShowStatusMessageTransaction(private val action: ShowStatusMessageAction) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyFadeInEnterAndFadeOutExitAnimation()
        return fragmentTransaction.add(
                action.router.CONTENT_CONTAINER_ID,
                MediaPlayerStatusMessageFragment.newInstance(action.navigationStatusMessage),
                "MediaPlayerStatusMessageFragment"
        )
    }

}
