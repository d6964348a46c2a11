/*
 * Routes a command request for a media source to the repository, choosing the standard or custom
 * send call by the request's subtype. Both subtypes carry the same source id and trigger type and
 * differ only in command type.
 */
package com.gardatix.phoenix.mediasourceadapterlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasourceadapterlib.repo.MediaSourceAdapterRepository
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCustomCommand

class SendCommand
(
    private val repo : MediaSourceAdapterRepository
)
    :
    CommandUseCaseWithParam<SendCommand.Request>
{
    // Sealed, so the when in invoke must cover each subtype, and a new subtype won't compile until
    // it is handled there.
    sealed class Request
    {
        data class CommandRequest
        (
            val sourceId:       Int,
            val command:        MediaSourceCommand,
            val triggerType:    MediaCommandTriggerType
        )
            :
            Request()

        data class CustomCommandRequest
        (
            val sourceId:       Int,
            val command:        MediaSourceCustomCommand,
            val triggerType:    MediaCommandTriggerType
        )
            :
            Request()
    }

    // Returns whatever the chosen repository call returns.
    override operator fun invoke (param: Request)
    =
        when (param)
        {
            is Request.CommandRequest       ->
                repo.sendCommand(param.sourceId, param.command, param.triggerType)

            is Request.CustomCommandRequest ->
                repo.sendCustomCommand(param.sourceId, param.command, param.triggerType)
        }
}
