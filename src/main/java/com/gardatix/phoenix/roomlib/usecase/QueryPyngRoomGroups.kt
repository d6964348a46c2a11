/*
 * Turns the repository's group stream into plain group lists by taking the groups field of each
 * value, with no sorting or filtering.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.repo.RoomRepository

import io.reactivex.Flowable

class QueryPyngRoomGroups(
    private val roomRepository: RoomRepository
) : QueryUseCase<List<RoomGroup>> {

    override fun invoke(): Flowable<List<RoomGroup>> =
        roomRepository.roomGroups().map { it.groups }

}
