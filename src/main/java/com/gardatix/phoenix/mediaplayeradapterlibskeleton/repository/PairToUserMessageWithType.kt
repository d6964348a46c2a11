/*
 * Turns a status message paired with a type into a MediaUserMessageWithType. Empty or hidden
 * status messages become MediaUserMessage.EMPTY, so the result always has the same shape.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.mapper.toMediaUserMessage
import com.gardatix.phoenix.mediaplayerlib.model.MediaUserMessageType
import com.gardatix.phoenix.mediaplayerlib.model.StatusMessage
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaUserMessage

import io.reactivex.functions.Function

internal object PairToUserMessageWithType : Function<Pair<StatusMessage, MediaUserMessageType>, MediaUserMessageWithType> {
    override fun apply(pair: Pair<StatusMessage, MediaUserMessageType>): MediaUserMessageWithType {
        val (statusMessage, type) = pair
        val message =  when {
            // Example: a non-empty StatusMessage with show false gives MediaUserMessage.EMPTY, but
            // its type is kept.
            statusMessage != StatusMessage.EMPTY && statusMessage.show -> toMediaUserMessage(statusMessage)
            else -> MediaUserMessage.EMPTY
        }
        return MediaUserMessageWithType(
            message,
            type
        )
    }
}
