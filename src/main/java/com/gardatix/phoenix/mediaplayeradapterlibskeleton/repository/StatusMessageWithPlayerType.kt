/*
 * Tags a StatusMessage with MediaUserMessageType.MEDIA_PLAYER, the player-side counterpart of
 * StatusMessageWithMenuType. Its pair output is the input that PairToUserMessageWithType expects.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediaplayerlib.model.MediaUserMessageType
import com.gardatix.phoenix.mediaplayerlib.model.StatusMessage

import io.reactivex.functions.Function

internal object StatusMessageWithPlayerType : Function<StatusMessage, Pair<StatusMessage, MediaUserMessageType>> {
    override fun apply(it: StatusMessage): Pair<StatusMessage, MediaUserMessageType> {
        return it to MediaUserMessageType.MEDIA_PLAYER
    }
}
