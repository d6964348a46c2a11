/*
 * Exposes, for the player chosen by the Int param, the repository's menu busy stream unchanged,
 * with no mapping or filtering.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import io.reactivex.Flowable

class QueryIsMenuBusy(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository) : QueryUseCaseWithParam<Int, Boolean> {
    override fun invoke(param: Int): Flowable<Boolean> = mediaPlayerAdapterRepository.menuBusy(param)
}
