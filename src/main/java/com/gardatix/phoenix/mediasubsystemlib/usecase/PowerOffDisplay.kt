/*
 * Use case that powers off a single target by id, using the source's powerOff call rather than a
 * V4 endpoint call.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Completable

class PowerOffDisplay(private val mediaSubsystemSource: MediaSubsystemSource) : CommandUseCaseWithParam<Int> {
    override operator fun invoke(targetId: Int): Completable {
        return mediaSubsystemSource.powerOff(targetId)
    }
}
