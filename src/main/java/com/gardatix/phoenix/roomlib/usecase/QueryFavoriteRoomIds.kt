package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.roomlib.repo.RoomRepository
import io.reactivex.Flowable

/**
 * Query that returns a list of IDs of rooms that are marked as 'favorite' for a given home.
 */
class QueryFavoriteRoomIds(private val roomRepository: RoomRepository) : QueryUseCaseWithParam<Int, List<Int>> {

    /**
     * The parameter is the home id; the repository stream is returned as is, without filtering.
     */
    override operator fun invoke(param: Int): Flowable<List<Int>> = roomRepository.favoriteRoomIds(param)
}
