/*
 * Reports, as a stream of booleans, whether any active source of a room's or group's media group
 * is also listed among its problem sources.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup

import io.reactivex.Flowable

class QueryGroupHasProblemSources(
        private val queryMediaGroupForRoom: QueryMediaGroupForRoom,
        private val queryMediaGroup: QueryMediaGroup
) : QueryUseCaseWithParam<MediaId, Boolean> {

    /**
     * fold chooses the room or group query by the MediaId kind; for example active {1, 2} and
     * problem {2, 5} share {2}, giving true, and a following identical true is dropped.
     */
    override fun invoke(param: MediaId): Flowable<Boolean> = param.fold(
            roomAction = { queryMediaGroupForRoom(it) },
            groupAction = { queryMediaGroup(it) })
            .map { mediaGroup ->
                !mediaGroup.activeSourceIds
                        .intersect(mediaGroup.problemSourceIds)
                        .isEmpty()
            }
            .distinctUntilChanged()
}
