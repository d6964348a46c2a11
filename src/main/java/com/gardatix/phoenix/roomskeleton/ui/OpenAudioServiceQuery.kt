/*
 * Builds the router action for tapping an audio tile by zipping the room's preferred active audio
 * source with its list of preferred audio sources. The result is a deferred lambda that the caller
 * runs against a MainRouter once the Single succeeds. Which screen the lambda opens depends only
 * on whether the active source is empty.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Single
import io.reactivex.functions.BiFunction

internal class OpenAudioServiceQuery(private val presenter: RoomPresenter) : (Int) -> Single<(MainRouter) -> Unit> {
    /**
     * Each query is cut to its first value with firstOrError, so the zip emits once. If either
     * query completes empty or errors, the Single fails.
     */
    override fun invoke(mediaRoomId: Int): Single<(MainRouter) -> Unit> =
            Single.zip(
                    presenter.queryPreferredAudioActiveSource(QueryPreferredAudioActiveSource.Params(MediaId(mediaRoomId))).firstOrError(),
                    presenter.queryPreferredAudioSources(MediaId(mediaRoomId)).firstOrError(),
                    BiFunction<AdaptedMediaSource, List<AdaptedMediaSource>, (MainRouter) -> Unit> { activeSource, sources ->
                        if (activeSource.isEmpty) {
                            {
                                // With no active source, the switch-source event is logged with
                                // the room-tile origin and the user goes to audio source
                                // selection.
                                Analytics.logEvent(EventName.MEDIA_SWITCH_SOURCE,
                                                   EventParameter(EventParameterName.ORIGIN,
                                                                  ScreenOrigin.ROOM_TILE.screenId))
                                it.showSourceSelectionFromTile(NavigationMediaId(mediaRoomId),
                                                               MediaType.AUDIO)
                            }
                        }
                        else {
                            {
                                // A source is already active, so the room's audio media screen
                                // opens directly, with no analytics event.
                                it.showRoomMediaFromTile(NavigationMediaId(mediaRoomId),
                                                         MediaType.AUDIO)
                            }
                        }
                    })
}
