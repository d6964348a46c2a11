/*
 * Opens the room media screen for a media id and type through a RoomMediaWithTopMarginTransaction,
 * pushed under "RoomMediaBackStack", the same back-stack name that RoomMediaFromTileAction uses.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class RoomMediaWithTopMarginAction(
        val router: MainRouterImpl<*, *, *>,
        val mediaId: NavigationMediaId,
        val mediaType: MediaType
) : (() -> Unit) {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
                "RoomMediaBackStack", RoomMediaWithTopMarginTransaction(this)
        )
    }
}
