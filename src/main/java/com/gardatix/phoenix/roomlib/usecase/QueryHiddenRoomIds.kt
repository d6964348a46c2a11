package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.roomlib.repo.RoomRepository
import io.reactivex.Flowable

/**
 * Query that returns a list of IDs of rooms that are marked as 'hidden' for a given home.
 */
class QueryHiddenRoomIds(private val roomRepository: RoomRepository) : QueryUseCaseWithParam<Int, List<Int>> {

    /**
     * houseId is the home id; the repository stream is returned as is, without filtering.
     */
    override operator fun invoke(houseId: Int): Flowable<List<Int>> = roomRepository.hiddenRoomIds(houseId)
}
