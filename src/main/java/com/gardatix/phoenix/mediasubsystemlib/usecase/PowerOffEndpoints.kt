/*
 * Use case that powers off several endpoints in one request by passing the whole id list to the
 * source's V4 call.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Completable

class PowerOffEndpoints(private val mediaSubsystemSource: MediaSubsystemSource) : CommandUseCaseWithParam<List<Int>> {
    override operator fun invoke(endpointIds: List<Int>): Completable {
        return mediaSubsystemSource.powerOffEndpointsV4(endpointIds)
    }
}
