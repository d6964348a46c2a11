/*
 * Exposes, for the player chosen by the Int param, the repository's busy stream unchanged; the
 * return type is inferred from mediaPlayerBusy.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import io.reactivex.Flowable

class QueryIsMediaPlayerBusy(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository) : QueryUseCaseWithParam<Int, Boolean> {
    override fun invoke(param: Int) = mediaPlayerAdapterRepository.mediaPlayerBusy(param)
}
