/*
 * Lists the rooms with active sources that belong to no media group. The list is recomputed
 * whenever either the group list or the room list emits. The combined stream is built once at
 * construction and passed through shareReplayLatest, so every invoke() returns that same Flowable.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroups
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoomsWithActiveSources

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryRoomsNotInGroup
(
    queryMediaGroups: QueryMediaGroups,
    queryMediaRoomsWithActiveSources: QueryMediaRoomsWithActiveSources
) : QueryUseCase<List<MediaRoom>>
{
    private val roomsNotInGroup: Flowable<List<MediaRoom>> = Flowable
        .combineLatest(queryMediaGroups.invoke(),
                       queryMediaRoomsWithActiveSources.invoke(),
                       BiFunction<List<MediaGroup>, List<MediaRoom>, List<MediaRoom>>
                       { mediaGroups, roomsWithActiveSources ->
                           val roomIdsInGroups = mediaGroups
                               .flatMap { it.roomIds }
                               .toSet()

                           // Room IDs from all groups collapse into one set. For example, groups
                           // with rooms [1,2] and [2,4] exclude rooms 1, 2 and 4.
                           roomsWithActiveSources.filter { !roomIdsInGroups.contains(it.id) }
                       }).distinctUntilChanged().shareReplayLatest()

    override fun invoke(): Flowable<List<MediaRoom>> = roomsNotInGroup
}
