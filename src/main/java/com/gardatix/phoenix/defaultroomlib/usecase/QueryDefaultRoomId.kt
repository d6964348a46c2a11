/*
 * Derives the default room id from the resolved default room rather than from the stored value.
 */
package com.gardatix.phoenix.defaultroomlib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase

import io.reactivex.Flowable

class QueryDefaultRoomId internal constructor(
    queryDefaultRoom: QueryDefaultRoom
) : QueryUseCase<Int> {

    /**
     * If the stored id matches no room, this emits the id of Room.EMPTY instead of the stored id.
     */
    private val defaultRoomId: Flowable<Int> =
        queryDefaultRoom()
            .map { it.id }
            .distinctUntilChanged()
            .shareReplayLatest()

    override operator fun invoke(): Flowable<Int> = defaultRoomId
}
