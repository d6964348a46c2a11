/*
 * Opens the room media screen for a media id and type by running a RoomMediaFromTileTransaction on
 * the router's fragment manager under "RoomMediaBackStack", the same back-stack name that
 * RoomMediaWithTopMarginAction uses.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class RoomMediaFromTileAction(
        val router: MainRouterImpl<*, *, *>,
        val mediaId: NavigationMediaId,
        val mediaType: MediaType
) : (() -> Unit) {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
                "RoomMediaBackStack", RoomMediaFromTileTransaction(this)
        )
    }
}
