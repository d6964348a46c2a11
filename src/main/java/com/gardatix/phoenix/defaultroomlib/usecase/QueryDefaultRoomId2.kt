/*
 * Streams the stored default room id directly, with repeated values dropped, once per instance.
 */
package com.gardatix.phoenix.defaultroomlib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.defaultroomlib.repo.DefaultRoomIdSource

import io.reactivex.Flowable

class QueryDefaultRoomId2 internal constructor(
    defaultRoomIdSource: DefaultRoomIdSource
) : QueryUseCase<Int> {

    /**
     * The id is not checked against the room list, so an id with no matching room still comes
     * through unchanged.
     */
    private val defaultRoomId: Flowable<Int> =
        defaultRoomIdSource.defaultRoomId()
            .distinctUntilChanged()
            .shareReplayLatest()

    override operator fun invoke() = defaultRoomId
}
