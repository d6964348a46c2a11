/*
 * Maps a room name to a view-state update that formats the name by the presenter's media type and
 * then stores it in roomName. The presenter's media type and media id are read when the update
 * runs, not when apply is called.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaType

import io.reactivex.functions.Function

internal class RoomMediaPresenterRoomNameMapper(val presenter: RoomMediaPresenter) : Function<String, (RoomMediaViewState) -> Unit> {

    override fun apply(roomName: String): (RoomMediaViewState) -> Unit {
        return { model ->
            val formattedRoomName = when (presenter.mediaType) {
                MediaType.AUDIO -> {
                    presenter.resources.roomAudio(roomName)
                }
                MediaType.VIDEO -> {
                    // A video with an endpoint id shows the bare name in upper case, so "Kitchen"
                    // becomes "KITCHEN". Without an endpoint id, the name goes through the video
                    // resource text.
                    if (presenter.mediaId.endpointId != null) {
                        roomName.toUpperCase()
                    } else {
                        presenter.resources.roomVideo(roomName)
                    }
                }
            }
            model.roomName = formattedRoomName
        }
    }

}
