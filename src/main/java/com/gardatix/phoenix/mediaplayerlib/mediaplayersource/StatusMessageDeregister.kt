/*
 * An RxJava Action that, when run, deregisters the status-message changed event for impl's device
 * id. with(impl) puts impl's members in scope for deregisterEvent.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer

import io.reactivex.functions.Action

internal class StatusMessageDeregister(private val impl: MediaPlayerSourceImpl, private val mediaPlayer: IMediaPlayer): Action {
    override fun run() {
        with(impl) { mediaPlayer.deregisterStatusMsgChangedEvent(impl.deviceInfo.deviceId).deregisterEvent() }
    }
}
