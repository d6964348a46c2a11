/*
 * Captures a seek target once and applies it to whichever player is passed in, returning the
 * player's seek Completable.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer

import io.reactivex.Completable

/**
 * The time is passed through unchanged; any range checks are left to the player.
 */
internal class Seek(private val time: Int) : (IMediaPlayer) -> Completable {

    override operator fun invoke(mediaPlayer: IMediaPlayer): Completable {
        return mediaPlayer.seek(time)
    }
}
