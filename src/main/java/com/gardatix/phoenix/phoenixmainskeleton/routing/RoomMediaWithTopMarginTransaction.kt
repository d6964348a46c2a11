/*
 * Builds the same transaction as RoomMediaFromTileTransaction. It applies a bottom slide exit
 * animation, then adds a RoomMediaFragment for the action's media id and type to the router's
 * content container as "RoomMediaFragment".
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideExitAnimation
import com.gardatix.phoenix.roommedia.ui.RoomMediaFragment

internal class RoomMediaWithTopMarginTransaction(
        private val action: RoomMediaWithTopMarginAction
) : ((FragmentTransaction) -> FragmentTransaction) {

    override fun invoke(fragmentTransaction: FragmentTransaction) =
            fragmentTransaction.apply {
                // Called before add, since custom animations only affect operations added after
                // them.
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
