/*
 * Unfavorites a camera in whichever home is active, resolving the home first and then delegating
 * to UnfavoriteCamera.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.camerafavoritescompositelib.model.FavoriteCameraRequest
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome

import io.reactivex.Completable

class UnfavoriteCameraForActiveHome(
		private val queryActiveHome: QueryActiveHome,
		private val unfavoriteCamera: UnfavoriteCamera
) : CommandUseCaseWithParam<Int> {

	/**
	 * firstOrError reads just one active home and fails if the stream completes before emitting
	 * one. param becomes the camera id.
	 */
	override operator fun invoke(param: Int): Completable =
			queryActiveHome().firstOrError().flatMapCompletable { home ->
				unfavoriteCamera(FavoriteCameraRequest(home.id, param))
			}
}
