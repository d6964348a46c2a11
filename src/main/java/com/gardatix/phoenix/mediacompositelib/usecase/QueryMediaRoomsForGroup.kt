/*
 * Emits the rooms of one media group, sorted by room name with NaturalStringComparator, and marks
 * each room as playing or not. The MediaId decides how the group is found: a room id looks up the
 * group for that room, and a group id looks up the group itself. combineLatest waits until both
 * the group and the room list have emitted, then recomputes on every change of either.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryMediaRoomsForGroup(
        private val queryMediaGroup: QueryMediaGroup,
        private val queryMediaGroupForRoom: QueryMediaGroupForRoom,
        private val queryMediaRooms: QueryMediaRooms
) : QueryUseCaseWithParam<MediaId, List<QueryMediaRoomsForGroup.Result>> {
    private val comparator: NaturalStringComparator<Result> =
            NaturalStringComparator<Result> { it.room.name }

    override fun invoke(param: MediaId): Flowable<List<Result>> =
            Flowable.combineLatest(
                    param.fold(
                            { mediaRoomId -> queryMediaGroupForRoom(mediaRoomId) },
                            { mediaGroupId -> queryMediaGroup(mediaGroupId) }),
                    queryMediaRooms(),
                    BiFunction { mediaGroup: MediaGroup, mediaRooms: List<MediaRoom> ->
                        val mediaRoomsById =
                                mediaRooms
                                        .associateBy { it.id }
                        // Group room ids with no room in the current list are dropped. If two
                        // rooms share an id, associateBy keeps the last one.
                        mediaGroup.roomIds
                                .mapNotNull { mediaRoomsById[it] }
                                .map {
                                    // isPlaying is true whenever the group has no problem sources.
                                    // Otherwise it needs a nonzero second entry in
                                    // activeSourceIds: [4, 7] gives true, while [4] or [4, 0]
                                    // gives false.
                                    Result(
                                            room = it,
                                            isPlaying =
                                            mediaGroup.problemSourceIds.isEmpty()
                                                    || (it.activeSourceIds.getOrNull(1) ?: 0) != 0)
                                }
                                .sortedWith(comparator)
                    }
            ).distinctUntilChanged()

    class Result(val room: MediaRoom, val isPlaying: Boolean)
}
