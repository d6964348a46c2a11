package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import io.reactivex.Flowable

/**
 * Query that returns a list of IDs of rooms that are marked as 'hidden' for the given home.
 */
class QueryHiddenRoomIdsForHome(private val queryHideRoomIds: QueryHiddenRoomIds
) : QueryUseCaseWithParam<Int, List<Int>> {

    /**
     * Pass-through to QueryHiddenRoomIds; emits exactly what that query emits for the home.
     */
    override operator fun invoke(homeId: Int): Flowable<List<Int>> = queryHideRoomIds(homeId)
}
