/*
 * Plays a chime on this device by resolving the given file name to an asset descriptor through
 * QueryChimeResource and handing it to the audio service.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.audiofileservicelib.services.audio.AudioService
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

import io.reactivex.Completable

class PlayChimeOnThisDevice internal constructor(
    private val queryChimeResource: QueryChimeResource,
    private val audioService: AudioService
) : CommandUseCaseWithParam<String> {

    override fun invoke(param: String): Completable {
        // Only the first descriptor is used, and an empty stream makes the Completable fail.
        return queryChimeResource(param)
            .firstOrError()
            .flatMapCompletable { audioService.play(it) }
    }

    data class Param(
        val fileName: String
    )
}
