/*
 * Forwards an integer repeat mode to MediaPlayerAdapterRepository.repeat through the invoke
 * operator and returns the repository's result; the mode is passed on without checks.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository

class ChangeRepeatMode(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository)
    : CommandUseCaseWithParam<Int> {
    override operator fun invoke(repeatMode: Int) =
        mediaPlayerAdapterRepository.repeat(repeatMode)
}
