/*
 * Unpacks SeekParams into its sourceId and time and forwards both to the repository's seek,
 * returning that Completable.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import io.reactivex.Completable

/** Triggers the seek command */
class Seek(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository) : CommandUseCaseWithParam<SeekParams> {
    override operator fun invoke(param: SeekParams): Completable =
        mediaPlayerAdapterRepository.seek(param.sourceId, param.time)
}
