/*
 * Forwards a player to the wrapped function and returns its Completable unchanged, giving it its
 * own named class type.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer
import io.reactivex.Completable

internal class WithSingleMediaPlayerAdapter(private val function: Function1<IMediaPlayer, Completable>) : Function1<IMediaPlayer, Completable> {

    override fun invoke(mediaPlayer: IMediaPlayer) = function.invoke(mediaPlayer)
}
