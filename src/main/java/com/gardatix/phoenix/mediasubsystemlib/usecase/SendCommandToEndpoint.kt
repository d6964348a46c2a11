/*
 * Sends one command to one endpoint through the media subsystem source. It packs the endpoint id,
 * command id and trigger type into a Request and returns the source's Completable unchanged.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import io.reactivex.Completable

@Mockable
open class SendCommandToEndpoint(
        private val mediaSubsystemSource: MediaSubsystemSource
) : CommandUseCaseWithParam<SendCommandToEndpoint.Request> {

    data class Request(
            val endpointId: Int,
            val commandId: Int,
            val triggerType: MediaCommandTriggerType
    )

    override operator fun invoke(param: Request): Completable =
            mediaSubsystemSource.sendCommandToEndpoint(param.endpointId, param.commandId, param.triggerType)
}
