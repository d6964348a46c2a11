/*
 * Callbacks from rows to their host: advanced-settings taps, and additional-function touches that
 * carry either a view-model command or a custom source command, together with the trigger type.
 */
package com.gardatix.phoenix.mediamore.ui

import com.gardatix.phoenix.core.Either
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCustomCommand

interface MediaMoreAdapterItemListener {
    fun onAdvancedSettingsClick()

    fun onAdditionalFunctionClick(
        command: Either<MediaMoreViewModel.CommandViewModel, MediaSourceCustomCommand>,
        triggerType: MediaCommandTriggerType
    )
}
