/*
 * Pairs each latest media room list with the latest default room id and emits the room whose id
 * matches, or MediaRoom.EMPTY if none does; nothing is emitted until both upstream streams have
 * emitted.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.defaultroomlib.usecase.QueryDefaultRoomId
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryDefaultMediaRoom(
        queryMediaRooms: QueryMediaRooms,
        queryDefaultRoomId: QueryDefaultRoomId
) : QueryUseCase<MediaRoom> {
    /**
     * Built once at construction, so every invoke call returns this same stream, and repeated
     * equal rooms are dropped.
     */
    private val defaultMediaRoom: Flowable<MediaRoom> =
            Flowable.combineLatest(
                    queryMediaRooms(),
                    queryDefaultRoomId(),
                    BiFunction<List<MediaRoom>, Int, MediaRoom> { rooms, defaultRoomId -> findMediaRoomForRoomId(rooms, defaultRoomId) }
            )
                    .distinctUntilChanged()
                    .shareReplayLatest()

    override fun invoke() = defaultMediaRoom

    private fun findMediaRoomForRoomId(rooms: List<MediaRoom>, defaultRoomId: Int): MediaRoom {
        // If ids repeat, the first match wins; rooms with ids 3 and 5 and default id 4 give
        // MediaRoom.EMPTY.
        return rooms.firstOrNull { it.roomId == defaultRoomId } ?: MediaRoom.EMPTY
    }
}
