package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.camerafavoritescompositelib.model.FavoriteCameraRequest
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome

import io.reactivex.Completable

/**
 * Favorites a camera in the active home.
 */
class FavoriteCameraForActiveHome(

    // needed to know the active home
    private val queryActiveHome: QueryActiveHome,

    // needed to favorite a camera
    private val favoriteCamera: FavoriteCamera

) : CommandUseCaseWithParam<Int> {

    override fun invoke(param: Int): Completable {
        // Only the first active home is taken; if the stream completes without one, firstOrError
        // fails the Completable and nothing is favorited.
        return queryActiveHome().firstOrError().flatMapCompletable { home ->
            favoriteCamera(FavoriteCameraRequest(home.id, param))
        }
    }
}
