/*
 * Removes a camera from a home's favorites by forwarding the request's home id and camera id to
 * the favorite cameras source.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.camerafavoritescompositelib.model.FavoriteCameraRequest
import com.gardatix.phoenix.camerafavoritescompositelib.repo.FavoriteCamerasSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

import io.reactivex.Completable

class UnfavoriteCamera(
		private val favoriteCamerasSource: FavoriteCamerasSource
) : CommandUseCaseWithParam<FavoriteCameraRequest> {

	/**
	 * Completion and errors come directly from the source's Completable.
	 */
	override operator fun invoke(param: FavoriteCameraRequest): Completable =
			favoriteCamerasSource.unfavoriteCamera(param.homeId, param.cameraId)
}
