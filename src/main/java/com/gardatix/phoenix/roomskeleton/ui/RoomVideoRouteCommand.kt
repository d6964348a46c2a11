/*
 * Routing action that routes the first of the given sources to the room as its video source, then
 * opens the room's video media screen from the tile.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.RouteSource
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

internal class RoomVideoRouteCommand(
    private val presenter: RoomPresenter,
    private val mediaRoomId: Int,
    private val sources: List<AdaptedMediaSource>
) : (MainRouter) -> Unit {

    override fun invoke(router: MainRouter) {
        // Only sources[0] is used, so the list must hold at least one source; any further entries
        // are ignored.
        presenter.runCommand(
            command = presenter.routeSource(
                param = RouteSource.Params(
                    mediaId = NavigationMediaId(mediaRoomId),
                    sourceId = sources[0].id,
                    mediaType = MediaType.VIDEO
                )
            )
        )
        // This is called right after the command is handed to runCommand, without waiting on any
        // result from it.
        router.showRoomMediaFromTile(mediaId = NavigationMediaId(mediaRoomId), mediaType = MediaType.VIDEO)
    }
}
