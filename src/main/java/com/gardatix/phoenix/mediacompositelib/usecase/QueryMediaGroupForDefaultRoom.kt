/*
 * Tracks the media group that contains the current default room, as one stream built once per
 * instance and returned to every caller.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroups

import io.reactivex.Flowable

class QueryMediaGroupForDefaultRoom(
        queryMediaGroups: QueryMediaGroups,
        queryDefaultMediaRoom: QueryDefaultMediaRoom
) : QueryUseCase<MediaGroup> {
    /**
     * Resolves the group again whenever the default room or the group list emits, falling back to
     * MediaGroup.EMPTY when no group lists the room. distinctUntilChanged suppresses repeats of
     * the same group.
     */
    private val defaultMediaGroup: Flowable<MediaGroup> = queryDefaultMediaRoom()
            .switchMap { room ->
                queryMediaGroups().map { groups ->
                    groups.firstOrNull { it.roomIds.contains(room.id) } ?: MediaGroup.EMPTY
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override operator fun invoke(): Flowable<MediaGroup> = defaultMediaGroup
}
