/*
 * Use case that toggles power on one endpoint by handing its id to the source's V4 toggle call.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Completable

class PowerToggleEndpoint(private val mediaSubsystemSource: MediaSubsystemSource) : CommandUseCaseWithParam<Int> {
    override operator fun invoke(endpointId: Int): Completable {
        return mediaSubsystemSource.powerToggleEndpointV4(endpointId)
    }
}
