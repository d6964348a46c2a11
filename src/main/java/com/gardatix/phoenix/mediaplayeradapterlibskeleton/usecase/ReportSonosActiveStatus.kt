/*
 * Passes a Boolean Sonos activity flag to the repository as a visibility change and logs the
 * value.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import io.reactivex.Completable
import timber.log.Timber

/** Reports whether Sonos is active. */
class ReportSonosActiveStatus(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository) :
    CommandUseCaseWithParam<Boolean> {
    override fun invoke(param: Boolean): Completable =
        mediaPlayerAdapterRepository.reportSonosVisibilityChange(param).also {
            // Runs when invoke builds the Completable, not when it is subscribed, so the log line
            // appears even if nobody subscribes.
            Timber.i("Sonos is active: $param")
        }
}
