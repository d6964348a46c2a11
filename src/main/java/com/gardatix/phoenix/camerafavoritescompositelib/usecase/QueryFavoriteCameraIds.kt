/*
 * Returns the favorite camera id stream from FavoriteCamerasSource for the Int passed in, which
 * QueryFavoriteCameraIdsForActiveHome supplies as the active home's id.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.camerafavoritescompositelib.repo.FavoriteCamerasSource
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import io.reactivex.Flowable

class QueryFavoriteCameraIds(
    private val favoriteCamerasSource: FavoriteCamerasSource
) : QueryUseCaseWithParam<Int, List<Int>> {
    override operator fun invoke(param: Int): Flowable<List<Int>> {
        return favoriteCamerasSource.favoriteCameraIds(param)
    }
}
