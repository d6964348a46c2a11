/*
 * Router action that routes the first given audio source to a media room, then opens that room's
 * audio media screen.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.RouteSource
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

internal class PlayAudioSourceAction(private val presenter: RoomPresenter,
                                     private val mediaRoomId: Int,
                                     private val sources: List<AdaptedMediaSource>) : (MainRouter) -> Unit {
    override fun invoke(router: MainRouter) {
        // Only sources[0] is read; an empty list throws IndexOutOfBoundsException here, before any
        // command or navigation. The route command goes to presenter.runCommand before the screen
        // is shown.
        presenter.runCommand(presenter.routeSource(RouteSource.Params(NavigationMediaId(mediaRoomId),
                                                                      sources[0].id,
                                                                      MediaType.AUDIO)))
        router.showRoomMediaFromTile(NavigationMediaId(mediaRoomId), MediaType.AUDIO)
    }
}
