/*
 * Sends VOICE_INPUT with a LOW trigger for the given source id through the repository's HomeKit
 * voice input call; StartHomeKitVoiceInput sends the same command with HIGH, so only the trigger
 * differs.
 */
package com.gardatix.phoenix.mediasourceadapterlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediasourceadapterlib.repo.MediaSourceAdapterRepository
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

class StopHomeKitVoiceInput
(
    private val repo : MediaSourceAdapterRepository
)
    :
    CommandUseCaseWithParam<Int>
{
    override fun invoke (sourceId: Int)
    =
        repo.sendHomeKitVoiceInputCommand(sourceId, MediaSourceCommand.VOICE_INPUT, MediaCommandTriggerType.LOW)
}
