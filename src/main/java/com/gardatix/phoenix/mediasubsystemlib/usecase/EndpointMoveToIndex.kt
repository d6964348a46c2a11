/*
 * Use case that moves an endpoint to a new position by forwarding its id and target index to the
 * source's V4 move call.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Completable

class EndpointMoveToIndex(private val mediaSubsystemSource: MediaSubsystemSource) : CommandUseCaseWithParam<EndpointMoveToIndex.Request> {
    /**
     * Bundles both ints so that the single-parameter use case interface can carry them together.
     */
    data class Request(val endpointId:Int, val newIndex:Int)
    override fun invoke(requestParam: Request): Completable {
        return mediaSubsystemSource.endpointMoveToIndexV4(requestParam.endpointId, requestParam.newIndex)
    }
}
