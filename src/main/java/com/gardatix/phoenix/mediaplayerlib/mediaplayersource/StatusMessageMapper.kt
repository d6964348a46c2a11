/*
 * Maps an initial status message to a stream of status messages: the given value followed by every
 * later status-changed event from the same player.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStatusMsgMediaPlayer

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class StatusMessageMapper(private val mediaPlayer: IMediaPlayer) : Function<RpcStatusMsgMediaPlayer, Flowable<RpcStatusMsgMediaPlayer>> {
    override fun apply(initialValue: RpcStatusMsgMediaPlayer): Flowable<RpcStatusMsgMediaPlayer> {
        // startWith makes the passed value the first emission, so subscribers get it before any
        // change event arrives.
        return mediaPlayer.statusMsgChangedEvent().startWith(initialValue)
    }
}
