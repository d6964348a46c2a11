/*
 * Mutable screen state built by the presenter; isPasswordVisible is updated in place whenever
 * visibility is toggled.
 */
package com.gardatix.phoenix.mediaplayerstatusmessage.ui

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaStatusMessageInputType

data class MediaPlayerStatusMessageViewState(
    var label: String?,
    var buttons: List<MediaPlayerStatusMessageButtonViewModel>,
    var inputType: MediaStatusMessageInputType,
    var initialTextInput: Box<String>,
    var isPasswordVisible: Boolean
)
