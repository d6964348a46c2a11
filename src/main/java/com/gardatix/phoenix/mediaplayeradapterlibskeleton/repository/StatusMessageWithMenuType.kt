/*
 * Tags a StatusMessage with MediaUserMessageType.MENU. The result is the pair that
 * PairToUserMessageWithType takes as input, and the message itself is passed on unchanged.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediaplayerlib.model.MediaUserMessageType
import com.gardatix.phoenix.mediaplayerlib.model.StatusMessage

import io.reactivex.functions.Function

internal object StatusMessageWithMenuType : Function<StatusMessage, Pair<StatusMessage, MediaUserMessageType>> {
    override fun apply(it: StatusMessage): Pair<StatusMessage, MediaUserMessageType> {
        return it to MediaUserMessageType.MENU
    }
}
