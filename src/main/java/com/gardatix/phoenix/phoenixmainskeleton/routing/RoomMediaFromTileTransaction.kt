/*
 * Fills in the media screen's transaction. It applies a bottom slide exit animation, then adds a
 * RoomMediaFragment built from the action's media id and type to the router's content container
 * with the tag "RoomMediaFragment".
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideExitAnimation
import com.gardatix.phoenix.roommedia.ui.RoomMediaFragment

internal class RoomMediaFromTileTransaction(
        private val action: RoomMediaFromTileAction
) : ((FragmentTransaction) -> FragmentTransaction) {

    override fun invoke(fragmentTransaction: FragmentTransaction) =
            fragmentTransaction.apply {
                // Called before add; only the exit-slide helper is used here, not the
                // enter-and-exit one.
                applyBottomSlideExitAnimation()
                add(
                        action.router.CONTENT_CONTAINER_ID,
                        RoomMediaFragment.newInstance(
                                action.mediaId,
                                action.mediaType
                        ),
                        "RoomMediaFragment"
                )
            }
}
