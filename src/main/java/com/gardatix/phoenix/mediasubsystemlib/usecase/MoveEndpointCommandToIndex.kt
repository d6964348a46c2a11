/*
 * Use case that moves one command of an endpoint to a new index. It forwards all three values from
 * its Request to the source and returns the resulting Completable.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Completable

@Mockable
open class MoveEndpointCommandToIndex(private val mediaSubsystemSource: MediaSubsystemSource) : CommandUseCaseWithParam<MoveEndpointCommandToIndex.Request> {
    /**
     * The endpoint id picks the endpoint and the command id picks the command within it. The index
     * is the position to move that command to.
     */
    data class Request(val endpointId:Int, val commandId:Int, val index:Int)
    override fun invoke(param: MoveEndpointCommandToIndex.Request): Completable {
        return mediaSubsystemSource.endpointMoveCommandToIndex(param.endpointId, param.commandId, param.index)
    }
}
