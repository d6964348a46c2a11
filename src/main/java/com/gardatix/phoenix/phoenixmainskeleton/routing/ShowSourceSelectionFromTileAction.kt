/*
 * Reaches source selection from a tile through the room media screen: instead of
 * SourceSelectionFragment, the action adds a RoomMediaFragment for the media item, told by its
 * start action to show source selection, into the router's content container in a bottom-slide
 * transaction kept on the back stack.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.roommedia.ui.RoomMediaContract
import com.gardatix.phoenix.roommedia.ui.RoomMediaFragment

internal class ShowSourceSelectionFromTileAction(
    private val router: MainRouterImpl<*, *, *>,
    private val mediaId: NavigationMediaId,
    private val mediaType: MediaType
) : () -> Unit {
    override fun invoke() {
        // The back-stack tag is the room media one, not the source selection tag that
        // ShowSourceSelectionAction uses.
        router.fragmentManager.inTransactionAndAddToBackStack("RoomMediaBackStack") {
            applyBottomSlideEnterAndExitAnimation()
            with(router) {
                            add(
                                CONTENT_CONTAINER_ID,
                                RoomMediaFragment.newInstance(mediaId, mediaType, RoomMediaContract.StartAction.SHOW_SOURCE_SELECTION),
                                "RoomMediaFragment"
                            )
                        }
        }
    }
}
