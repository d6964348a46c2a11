/*
 * Emits, for the currently active home, the media rooms whose room id is in that home's
 * hidden-room id list. `invoke` follows the active-home stream. For each home it opens that home's
 * hidden-id stream together with the media-room stream, and reduces each pair of latest values to
 * the matching rooms.
 */
package com.gardatix.phoenix.activemedia.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms
import com.gardatix.phoenix.roomlib.usecase.QueryHiddenRoomIdsForHome

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryMediaRoomForHiddenRoomId(
    private val queryActiveHome: QueryActiveHome,
    private val queryMediaRooms: QueryMediaRooms,
    private val queryHiddenRoomIdsForHome: QueryHiddenRoomIdsForHome
) : QueryUseCase<List<MediaRoom>> {

    /**
     * `switchMap` drops the previous home's streams when a new home arrives, so stale hidden ids
     * never mix with a newer home. `combineLatest` emits nothing until both streams have produced
     * a value.
     */
    override fun invoke(): Flowable<List<MediaRoom>> =
        queryActiveHome()
            .switchMap { home ->
                val hiddenRoomIds = queryHiddenRoomIdsForHome(home.id)
                val mediaRooms = queryMediaRooms()
                Flowable.combineLatest(
                    hiddenRoomIds,
                    mediaRooms,
                    BiFunction<List<Int>, List<MediaRoom>, List<MediaRoom>> { hiddenRooms, mediaRooms ->
                        mapHiddenIdToMediaRoom(hiddenRooms, mediaRooms)
                    }
                )
            }

    /**
     * Keeps rooms whose `roomId` is among the hidden ids, preserving `mediaRooms` order. For
     * example, hidden `[3, 7]` and rooms with ids `3` and `5` yield only room `3`.
     */
    private fun mapHiddenIdToMediaRoom(hiddenIds: List<Int>, mediaRooms: List<MediaRoom>): List<MediaRoom> =
        mediaRooms.filter { room -> hiddenIds.contains(room.roomId) }
}
