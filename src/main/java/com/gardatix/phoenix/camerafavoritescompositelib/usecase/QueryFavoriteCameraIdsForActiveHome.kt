/*
 * Streams favorite camera ids for the active home; each new home makes switchMap drop the previous
 * home's id stream, so earlier homes' ids stop arriving.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import io.reactivex.Flowable

class QueryFavoriteCameraIdsForActiveHome(
    private val queryActiveHome: QueryActiveHome,
    private val queryFavoriteCameraIds: QueryFavoriteCameraIds
) : QueryUseCase<List<Int>> {
    override fun invoke(): Flowable<List<Int>> {
        return queryActiveHome().switchMap { queryFavoriteCameraIds(it.id) }
    }
}
