/*
 * Chooses what tapping a multi-display room tile does by zipping two values: whether the current
 * room's endpoint is active, and the active-endpoint media info for the given multi-display room.
 * The result is a deferred router action, not a navigation. The caller subscribes to the Single
 * and then invokes the returned lambda with a MainRouter.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomskeleton.usecase.ActiveEndpointMediaInfo
import com.gardatix.phoenix.roomskeleton.usecase.QueryActiveEndpoint
import io.reactivex.Single
import io.reactivex.functions.BiFunction

internal class MultipleDisplaysServiceQuery(private val presenter: RoomPresenter) : (Int) -> Single<(MainRouter) -> Unit> {
    /**
     * firstOrError takes one value from each query, so the zip emits only once. If either stream
     * ends empty or fails, the whole Single fails and no action is produced.
     */
    override fun invoke(multiDisplayRoomId: Int): Single<(MainRouter) -> Unit> =
            Single.zip(
                    presenter.queryIsEndPointActive(presenter.roomId).firstOrError(),
                    presenter.queryEndpointActive(QueryActiveEndpoint.Params(multiDisplayRoomId, presenter.roomId)).firstOrError(),
                    BiFunction<Boolean, ActiveEndpointMediaInfo, (MainRouter) -> Unit> { isServiceActive, activeEndpointMediaInfo ->
                        if (isServiceActive && activeEndpointMediaInfo != ActiveEndpointMediaInfo.EMPTY) {
                            {
                                // This branch runs when the service is active and media info is
                                // known. It logs the switch-source event and opens the active
                                // endpoint's video directly.
                                Analytics.logEvent(EventName.MEDIA_SWITCH_SOURCE,
                                                   EventParameter(EventParameterName.ORIGIN,
                                                                  ScreenOrigin.ROOM_TILE.screenId))
                                it.showRoomMediaWithTopMargin(NavigationMediaId(multiDisplayRoomId,
                                                                                endpointId = activeEndpointMediaInfo.endpoint),
                                                              MediaType.VIDEO)
                            }
                        }
                        else {
                            {
                                // Reached when the service is inactive or the info equals EMPTY;
                                // opens the display picker and logs nothing.
                                it.showMultipleDisplays(NavigationMediaId(multiDisplayRoomId), presenter.roomId)
                            }
                        }
                    })
}
