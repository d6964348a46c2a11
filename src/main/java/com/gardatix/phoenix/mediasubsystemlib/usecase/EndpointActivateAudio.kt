/*
 * Use case that activates audio on one endpoint: it hands the endpoint id to the source's V4 call
 * and returns that Completable unchanged.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Completable

class EndpointActivateAudio(private val mediaSubsystemSource: MediaSubsystemSource) : CommandUseCaseWithParam<Int> {
    override fun invoke(endpointId: Int): Completable {
        return mediaSubsystemSource.endpointActivateAudioV4(endpointId)
    }
}
