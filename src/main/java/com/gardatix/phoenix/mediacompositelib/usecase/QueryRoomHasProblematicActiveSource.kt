package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 * Uses [QueryMediaGroupForRoom] to see if this room is in a room group.
 * Uses [QueryMediaRoom] to get the active sources for this room.
 *
 * Returns `TRUE` if this room has no overlapping active source with the group.
 *
 * Returns `FALSE` if the group is empty, if the group has no active source,
 * or if there is an overlap between the room's list of active sources and the group's list of active sources.
 */
class QueryRoomHasProblematicActiveSource(
        private val queryMediaGroupForRoom: QueryMediaGroupForRoom,
        private val queryMediaRoom: QueryMediaRoom
) : QueryUseCaseWithParam<QueryRoomHasProblematicActiveSource.Params, Boolean> {
    class Params(val roomId: Int)

    /**
     * combineLatest emits nothing until both the group and the room have emitted.
     * distinctUntilChanged then drops repeated results.
     */
    override fun invoke(param: Params): Flowable<Boolean> =
            Flowable.combineLatest<MediaGroup, MediaRoom, Boolean>(
                    queryMediaGroupForRoom(param.roomId),
                    queryMediaRoom(param.roomId), BiFunction { mediaGroup, mediaRoom ->
                        if (!mediaGroup.isNotEmpty() || mediaGroup.activeSourceIds.isEmpty()) {
                            // A room outside any non-empty group, or in a group with no active
                            // source, is never problematic.
                            false
                        } else {
                            // The result is true only when nothing overlaps. For example, room [1,
                            // 2] with group [3] gives true, and room [1, 2] with group [2, 3]
                            // gives false.
                            mediaRoom.activeSourceIds.intersect(mediaGroup.activeSourceIds).isEmpty()
                        } })
                    .distinctUntilChanged()
}
