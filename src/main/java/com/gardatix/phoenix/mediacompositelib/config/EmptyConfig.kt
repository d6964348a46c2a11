/*
 * Removes every colour button and arrow command for this remote by returning empty lists, whatever
 * commands the device supports.
 */
package com.gardatix.phoenix.mediacompositelib.config

import com.gardatix.phoenix.mediacompositelib.model.RemoteButtonViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

internal class EmptyConfig : BaseRemoteConfig() {

    override fun toColorViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<RemoteButtonViewModel.ColorViewModel> = emptyList()

    override fun toArrowViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<MediaSourceCommand> = emptyList()
}
