/*
 * Captures the arguments of a status-message response and sends them to whichever player it is
 * invoked with. The caller's button value is stored and forwarded as state.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer
import io.reactivex.Completable

internal class StatusMsgResponseCall(private val id: Int,
                            private val userInput: String,
                            private val state: Int,
                            private val localExit: Boolean) : Function1<IMediaPlayer, Completable> {

    override fun invoke(mediaPlayer: IMediaPlayer) = mediaPlayer.statusMsgResponse(id, userInput, state, localExit)
}
