/*
 * Opens the multiple displays screen for a media item in one room by adding
 * MultipleDisplaysFragment to the main content container in a back-stack transaction.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.multipledisplays.ui.MultipleDisplaysFragment
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

/**
 * This action opens the multiple displays fragment for the given media and room.
 */
internal class MultipleDisplaysAction(
    private val impl: MainRouterImpl<*, *, *>,
    private val mediaId: NavigationMediaId,
    private val roomId: Int
) : Function0<Unit> {
    override fun invoke() {
        impl.fragmentManager.inTransactionAndAddToBackStack("MultipleDisplaysBackStack") {
            // Only an exit animation helper is applied here, unlike the enter-and-exit helpers
            // used by the other actions.
            applyBottomSlideExitAnimation()
            add(
                impl.CONTENT_CONTAINER_ID,
                MultipleDisplaysFragment.withMediaId(mediaId, roomId),
                "MultipleDisplaysFragment"
            )
        }
    }
}
