/*
 * Combines three reactive queries into one stream of pairs: whether display settings are supported
 * for a media room, and an endpoint id. The support flag drives an outer switchMap, so each new
 * flag value cancels the previous inner chain. When the flag is true, the room is looked up and
 * its endpoint id stream is followed. When it is false, a single placeholder id is paired with
 * false.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointIdForRoom

import io.reactivex.Flowable

/**
 * This class is used to get whether display settings are supported for a media room and, if they are,
 * the media endpoint id of the room (-1 until it is known).
 */
internal class QueryDisplaySettingsAndEndpointForSingleDisplay(private val queryIsDisplaySettingsSupported: QueryIsDisplaySettingsSupported,
                                                               private val queryMediaRoom: QueryMediaRoom,
                                                               private val queryMediaEndpointId: QueryMediaEndpointIdForRoom) : QueryUseCaseWithParam<Int, Pair<Boolean, Int>>
{
    override operator fun invoke(mediaRoomId: Int) : Flowable<Pair<Boolean, Int>>
    {
        return queryIsDisplaySettingsSupported
                .invoke(QueryIsDisplaySettingsSupported.Request(mediaRoomId))
                .switchMap { isDisplaySettingSupported ->
                    if (isDisplaySettingSupported) {
                        // Each room emission restarts the endpoint query, and startWith emits the
                        // placeholder first, so subscribers see (true, placeholder) before the
                        // real id arrives.
                        queryMediaRoom.invoke(mediaRoomId)
                                .switchMap { queryMediaEndpointId
                                        .invoke(it.roomId).startWith(QueryMediaEndpointIdForRoom.EMPTY_ENDPOINT_ID) }
                                .map { Pair(isDisplaySettingSupported, it) }
                    } else {
                        // Unsupported rooms skip the room and endpoint lookups entirely.
                        asFlowable<Int>(QueryMediaEndpointIdForRoom.EMPTY_ENDPOINT_ID)
                                .map { Pair(isDisplaySettingSupported, it) }
                    }
                }.distinctUntilChanged()
    }
}
