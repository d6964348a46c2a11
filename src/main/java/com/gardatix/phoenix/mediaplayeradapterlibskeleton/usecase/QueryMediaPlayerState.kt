/*
 * Passes through the repository's adapted player state stream for the player chosen by the Int
 * param; QueryMediaPlayerActionsAvailable builds its stream on this one.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.model.AdaptedMediaPlayerState
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import io.reactivex.Flowable

class QueryMediaPlayerState(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository) : QueryUseCaseWithParam<Int, AdaptedMediaPlayerState> {
    override fun invoke(param: Int) = mediaPlayerAdapterRepository.mediaPlayerState(param)
}
