/*
 * Picks which routing action the room's video tile should run, given a room id. The first value of
 * each of four presenter queries is zipped, and the checks below choose among the presenter's
 * no-video-sources popup, source selection, or the room's video media screen. The choice is
 * returned as a Single, so the caller gets one action or one error.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Single
import io.reactivex.functions.Function4

internal class RoomVideoRouteLookup(private val presenter: RoomPresenter) : (Int) -> Single<(MainRouter) -> Unit> {

    /**
     * Each query contributes only its first emission. If any query completes without emitting,
     * firstOrError fails with NoSuchElementException and the whole zip fails. The checks run in
     * order: a room with a media group but no group routing gets the popup even when its active
     * source is empty.
     */
    override fun invoke(roomId: Int): Single<(MainRouter) -> Unit> =
        Single.zip(
            presenter.queryRoomVideoActiveSource(QueryRoomVideoActiveSource.Params(mediaRoomId = roomId)).firstOrError(),
            presenter.queryMediaGroupForRoom(roomId).firstOrError(),
            presenter.querySupportsVideoGroupRouting().firstOrError(),
            presenter.queryRoomVideoSources(roomId).firstOrError(),
            Function4<AdaptedMediaSource, MediaGroup, Boolean, List<AdaptedMediaSource>, (MainRouter) -> Unit> { activeSource, mediaGroup, groupRoutingSupported, _ ->
                when {
                    // Grouped rooms can't pick a video source unless group routing is supported
                    mediaGroup.isNotEmpty() && !groupRoutingSupported -> {
                        // This event is logged while the action is being chosen, before any router
                        // runs it. In the source-selection branch, logging happens only when the
                        // returned lambda is invoked.
                        Analytics.logEvent(EventName.ROOM_VIDEO_TILE_GROUP_ALERT)
                        // The presenter's result here must itself be a (MainRouter) -> Unit,
                        // because it is the value of this branch.
                        presenter.showNoVideoSourcesAllowedAction()
                    }
                    activeSource.isEmpty -> {
                        { router: MainRouter ->
                            Analytics.logEvent(
                                EventName.MEDIA_SWITCH_SOURCE,
                                EventParameter(EventParameterName.ORIGIN, ScreenOrigin.ROOM_TILE.screenId)
                            )
                            // Source selection is offered only when the room has no active video
                            // source. A room that has one goes straight to its media screen below.
                            router.showSourceSelectionFromTile(
                                mediaId = NavigationMediaId(roomId),
                                mediaType = MediaType.VIDEO
                            )
                        }
                    }
                    else -> {
                        { router: MainRouter ->
                            router.showRoomMediaFromTile(
                                mediaId = NavigationMediaId(roomId),
                                mediaType = MediaType.VIDEO
                            )
                        }
                    }
                }
            }
        )
}
