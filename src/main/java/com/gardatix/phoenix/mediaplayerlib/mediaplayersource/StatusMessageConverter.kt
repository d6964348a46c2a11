/*
 * Wraps toStatusMessage as a Kotlin function object, which MediaPlayerSourceImpl passes to map to
 * turn each raw player status message into a StatusMessage.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStatusMsgMediaPlayer
import com.gardatix.phoenix.mediaplayerlib.model.StatusMessage
import com.gardatix.phoenix.mediaplayerlib.model.toStatusMessage

internal object StatusMessageConverter : Function1<RpcStatusMsgMediaPlayer, StatusMessage> {

    override fun invoke(message: RpcStatusMsgMediaPlayer) = toStatusMessage(message)
}
