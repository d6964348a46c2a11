/*
 * Forwards a standard media source command to the repository's aliasing send call, unpacking
 * source id, command and trigger type from a CommandRequest.
 */
package com.gardatix.phoenix.mediasourceadapterlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasourceadapterlib.repo.MediaSourceAdapterRepository
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

class SendCommandWithAliasing
(
    private val repo : MediaSourceAdapterRepository
)
    :
    CommandUseCaseWithParam<SendCommandWithAliasing.CommandRequest>
{
    override fun invoke (param: CommandRequest)
    =
        repo.sendCommandWithAliasing(param.sourceId, param.command, param.triggerType)

    // Same fields as SendCommand.Request.CommandRequest, but a separate type, so neither use case
    // can be handed the other's request.
    data class CommandRequest
    (
        val sourceId:       Int,
        val command:        MediaSourceCommand,
        val triggerType:    MediaCommandTriggerType
    )
}
