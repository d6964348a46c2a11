/*
 * Publishes the media rooms that report at least two endpoint ids. Each new room list from
 * queryMediaRooms cancels the previous per-room endpoint queries and starts new ones. Their
 * combined counts are filtered, repeats of an equal list are dropped, and the result is shared so
 * subscribers get the latest value.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms
import io.reactivex.Flowable

private const val MULTIPLE_DISPLAYS = 2

class QueryMediaRoomsWithMultipleDisplays(
    private val queryMediaRooms: QueryMediaRooms,
    private val queryEndpointIdsIfMultipleDisplaySupported: QueryEndpointIdsIfMultipleDisplaySupported
) : QueryUseCase<List<MediaRoom>> {

    private val mediaRoomsWithMultipleDisplay = queryMediaRooms()
        .switchMap { mediaRooms ->
            when {
                // combineLatest over no sources emits nothing, so an empty room list emits an
                // empty result directly.
                mediaRooms.isEmpty() -> Flowable.just(emptyList())
                else ->  mediaRooms
                    .map { mediaRoom ->
                        queryEndpointIdsIfMultipleDisplaySupported(mediaRoom.roomId).map { listOfEndPointId -> mediaRoom to listOfEndPointId.size }
                    }.run {
                        // Emits only once every room's query has emitted; the untyped array is
                        // turned back into pairs, in room order.
                        Flowable.combineLatest(this) { array -> array.filterIsInstance<Pair<MediaRoom, Int>>() }
                    }
            }
        }
        .map { it.toMediaRooms() }
        .distinctUntilChanged()
        .shareReplayLatest()

    override operator fun invoke(): Flowable<List<MediaRoom>> = mediaRoomsWithMultipleDisplay

    /**
     * For example, a room with two endpoint ids is kept and one with a single id is dropped.
     */
    private fun List<Pair<MediaRoom, Int>>.toMediaRooms(): List<MediaRoom> =
        asSequence()
            .filter { (_, numberOfDisplays) -> numberOfDisplays >= MULTIPLE_DISPLAYS }
            .map { (mediaRoom) -> mediaRoom }
            .toList()
}
