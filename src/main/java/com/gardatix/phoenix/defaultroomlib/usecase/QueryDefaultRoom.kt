/*
 * Resolves the stored default room id against the current room list and exposes the matching Room
 * as one stream built once per instance. Each call returns that same stream. The other use cases
 * here derive the id and do-not-disturb flag from it.
 */
package com.gardatix.phoenix.defaultroomlib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.defaultroomlib.repo.DefaultRoomIdSource
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.usecase.QueryRooms

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryDefaultRoom internal constructor(
    defaultRoomIdSource: DefaultRoomIdSource,
    queryRooms: QueryRooms
) : QueryUseCase<Room> {

    /**
     * combineLatest emits only after both the id source and the room list have emitted, then again
     * whenever either changes.
     */
    private val defaultRoom: Flowable<Room> =
        Flowable.combineLatest(
            defaultRoomIdSource.defaultRoomId(),
            queryRooms(),
            BiFunction<Int, List<Room>, Room>(::toDefaultRoom)
        )
            .distinctUntilChanged()
            .shareReplayLatest()

    override operator fun invoke(): Flowable<Room> = defaultRoom

    /**
     * For example, id 3 with rooms [1, 2] gives Room.EMPTY, because no room has that id.
     */
    private fun toDefaultRoom(defaultRoomId: Int, rooms: List<Room>): Room =
        rooms.find { it.id == defaultRoomId } ?: Room.EMPTY
}
