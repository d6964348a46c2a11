/*
 * Forwards a menu id to MediaPlayerAdapterRepository.addNowPlayingToFavorite and returns that
 * call's result unchanged; calling the object with an Int runs the command.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository

 class AddNowPlayingToFavorites(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository)
    : CommandUseCaseWithParam<Int> {
     override operator fun invoke(menuId: Int) =
         mediaPlayerAdapterRepository.addNowPlayingToFavorite(menuId)
 }
