/*
 * Streams the non-shared media room whose roomId matches the current default room id. It
 * recomputes whenever either the room list or the default id emits, and repeats of an equal result
 * are suppressed.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.defaultroomlib.usecase.QueryDefaultRoomId
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomSource
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryNonSharedDefaultMediaRoom(
        private val mediaRoomSource: MediaRoomSource,
        private val queryDefaultRoomId: QueryDefaultRoomId
): QueryUseCase<MediaRoom> {
    override fun invoke(): Flowable<MediaRoom> =
            Flowable.combineLatest(
                    mediaRoomSource.nonSharedMediaRooms(),
                    queryDefaultRoomId(),
                    BiFunction<List<MediaRoom>, Int, MediaRoom> { mediaRooms, defaultRoomId ->
                        findMediaRoomForRoomId(mediaRooms, defaultRoomId)
                    }
            ).distinctUntilChanged()

    /**
     * With no match, including an empty list, returns MediaRoom.EMPTY rather than null; if several
     * rooms share the id, the first in list order wins.
     */
    private fun findMediaRoomForRoomId(it: List<MediaRoom>, defaultRoomId: Int) : MediaRoom =
            it.filter { mediaRoom -> mediaRoom.roomId == defaultRoomId }
                    .run {
                        firstOrNull()
                    }
                    ?: MediaRoom.EMPTY
}
