/*
 * Registers for status-message events under the device id, and only once that completes reads the
 * current message and hands it to StatusMessageMapper. StatusMessageDeregister runs on completion,
 * error or cancellation.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStatusMsgMediaPlayer
import io.reactivex.Flowable

internal class StatusMessageSource(private val impl: MediaPlayerSourceImpl) : Function1<IMediaPlayer, Flowable<RpcStatusMsgMediaPlayer>> {

    override fun invoke(mediaPlayer: IMediaPlayer) =
        mediaPlayer.registerStatusMsgChangedEvent(impl.deviceInfo.deviceId)
            .andThen(mediaPlayer.statusMsg().flatMapPublisher(StatusMessageMapper(mediaPlayer)))
            .doFinally(StatusMessageDeregister(impl, mediaPlayer))

}
