package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import io.reactivex.Flowable

/**
 * Query that returns a list of IDs of rooms that are marked as 'favorite' for the given home.
 */
class QueryFavoriteRoomIdsForHome(private val queryFavoriteRoomIds: QueryFavoriteRoomIds
) : QueryUseCaseWithParam<Int, List<Int>> {

    /**
     * Delegates to QueryFavoriteRoomIds with the same home id and adds nothing of its own.
     */
    override operator fun invoke(homeId: Int): Flowable<List<Int>> = queryFavoriteRoomIds(homeId)
}
