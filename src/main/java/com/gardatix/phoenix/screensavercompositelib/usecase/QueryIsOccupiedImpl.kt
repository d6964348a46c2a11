package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.mercuryminigstreamlib.model.OccupancyState
import com.gardatix.phoenix.mercuryminigstreamlib.usecase.QueryOccupancy
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsOccupied

import io.reactivex.Flowable

/**
 * The room's occupancy from the small panel's occupancy sensor; a panel without one (queryOccupancy
 * null) never senses the room occupied.
 */
class QueryIsOccupiedImpl(private val queryOccupancy: QueryOccupancy?) : QueryIsOccupied {
    override operator fun invoke(): Flowable<Boolean> =
        queryOccupancy?.invoke()?.map { it == OccupancyState.OCCUPIED } ?: Flowable.just(false)
}
