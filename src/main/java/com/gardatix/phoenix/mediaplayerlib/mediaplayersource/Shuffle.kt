/*
 * Wraps the player's shuffle command as a reusable function object, returning the Completable that
 * the player's shuffle call gives.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer

import io.reactivex.Completable

internal object Shuffle : (IMediaPlayer) -> Completable {

    override operator fun invoke(mediaPlayer: IMediaPlayer): Completable {
        return mediaPlayer.shuffle()
    }
}
