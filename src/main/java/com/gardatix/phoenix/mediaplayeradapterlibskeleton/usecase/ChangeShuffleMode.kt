/*
 * Forwards an integer shuffle mode to MediaPlayerAdapterRepository.shuffle through the invoke
 * operator and returns the repository's result; the mode value is not checked here.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository

class ChangeShuffleMode(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository)
    : CommandUseCaseWithParam<Int> {
    override operator fun invoke(shuffleMode: Int) =
         mediaPlayerAdapterRepository.shuffle(shuffleMode)
}
