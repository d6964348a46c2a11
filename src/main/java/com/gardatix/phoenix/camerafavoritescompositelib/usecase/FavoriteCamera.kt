/*
 * Favorites a camera by passing the request's home id and camera id straight to the favorite
 * cameras source, so subscribing to the result runs that source's call.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.camerafavoritescompositelib.model.FavoriteCameraRequest
import com.gardatix.phoenix.camerafavoritescompositelib.repo.FavoriteCamerasSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

import io.reactivex.Completable

/**
 * Favorites a camera in the given home.
 */
class FavoriteCamera(

    // needed to favorite a camera
    private val favoriteCamerasSource: FavoriteCamerasSource

) : CommandUseCaseWithParam<FavoriteCameraRequest> {

    override fun invoke(param: FavoriteCameraRequest): Completable {
        return favoriteCamerasSource.favoriteCamera(param.homeId, param.cameraId)
    }
}
