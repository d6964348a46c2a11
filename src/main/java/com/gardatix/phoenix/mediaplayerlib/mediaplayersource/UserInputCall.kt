/*
 * Sends the captured text to whichever player this is invoked with, as a user-input Completable.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer
import io.reactivex.Completable

internal class UserInputCall(private val text: String) : Function1<IMediaPlayer, Completable> {

    override fun invoke(mediaPlayer: IMediaPlayer) = mediaPlayer.userInput(text)
}
