/*
 * Puts a media player status message on top of the main content. Any status message already
 * showing is first closed through the router's hideStatusMessage. A new
 * "MediaPlayerStatusMessageBackStackTag" entry is then pushed, and ShowStatusMessageTransaction
 * builds its fragment from this action's message.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.model.NavigationStatusMessage
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class ShowStatusMessageAction(val router: MainRouterImpl<*, *, *>, val navigationStatusMessage: NavigationStatusMessage) : () -> Unit {

    override fun invoke() {
        if (router.fragmentManager.findFragmentByTag("MediaPlayerStatusMessageFragment") !== null)
            router.hideStatusMessage()
        router.fragmentManager.inTransactionAndAddToBackStack(
                "MediaPlayerStatusMessageBackStackTag",
                ShowStatusMessageTransaction(this)
        )
    }

}
