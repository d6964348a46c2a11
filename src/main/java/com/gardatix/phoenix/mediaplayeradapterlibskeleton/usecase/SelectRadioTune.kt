/*
 * Tunes a radio source directly to a frequency by stripping the frequency text down to its digits
 * and forwarding it, with an empty second argument, to the repository's directTune.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository

import io.reactivex.Completable

class SelectRadioTune(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository)
    : CommandUseCaseWithParam<SelectRadioTuneParam> {

    // Matches every non-digit character, so only the digits of the frequency are sent
    private val frequencyRegex = "[^\\d]".toRegex()

    override fun invoke(param: SelectRadioTuneParam): Completable
            = with(param) {
        // For example, "98.5 MHz" becomes "985", and input with no digits becomes an empty string.
        mediaPlayerAdapterRepository.directTune(param.sourceId, EMPTY, frequency.replace(frequencyRegex, ""))
    }
}

private const val EMPTY = ""
