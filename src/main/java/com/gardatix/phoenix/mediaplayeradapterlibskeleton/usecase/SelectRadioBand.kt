/*
 * Switches the radio band of a source: invoke hands the source id and band string from
 * SelectRadioBandParams to the repository's bandSelect and returns that Completable without adding
 * any logic.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository

import io.reactivex.Completable

class SelectRadioBand(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository)
    : CommandUseCaseWithParam<SelectRadioBandParams> {

    override fun invoke(param: SelectRadioBandParams): Completable
            = mediaPlayerAdapterRepository.bandSelect(param.sourceId, param.band)
}
