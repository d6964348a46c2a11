/*
 * Maps a MediaSourceState to a MediaUserMessageWithType whose type is always MEDIA_PLAYER.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediaplayerlib.model.MediaUserMessageType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaUserMessage

import io.reactivex.functions.Function

internal object SourceStateToUserMessageWithType : Function<MediaSourceState, MediaUserMessageWithType> {
    override fun apply(sourceState: MediaSourceState): MediaUserMessageWithType {
        // A null userMessage becomes MediaUserMessage.EMPTY, so the result never holds a null
        // message and callers can compare with EMPTY instead of checking for null.
        val message = sourceState.userMessage ?: MediaUserMessage.EMPTY
        return MediaUserMessageWithType(message, MediaUserMessageType.MEDIA_PLAYER)
    }
}
