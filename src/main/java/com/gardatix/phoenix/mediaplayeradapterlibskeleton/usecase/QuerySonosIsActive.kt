/*
 * Exposes the repository's sonosIsVisible stream as a query without parameters, so each Boolean it
 * emits reads as whether Sonos is active.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import io.reactivex.Flowable

/** Offers Sonos visibility. */
class QuerySonosIsActive(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository) :
    QueryUseCase<Boolean> {
    override fun invoke(): Flowable<Boolean> = mediaPlayerAdapterRepository.sonosIsVisible()
}
