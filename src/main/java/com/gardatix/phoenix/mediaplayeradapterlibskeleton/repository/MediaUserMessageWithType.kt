/*
 * Pairs a media user message with the type that says where it belongs, such as the menu or the
 * media player.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediaplayerlib.model.MediaUserMessageType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaUserMessage

data class MediaUserMessageWithType(
    val message: MediaUserMessage,
    val type: MediaUserMessageType
)
