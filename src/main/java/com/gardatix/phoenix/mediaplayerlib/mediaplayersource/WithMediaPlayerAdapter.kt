/*
 * Forwards a player to the wrapped function and returns its Flowable unchanged, giving it its own
 * named class type.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer
import io.reactivex.Flowable

internal class WithMediaPlayerAdapter(private val function: Function1<IMediaPlayer, Flowable<out Any?>>) : Function1<IMediaPlayer, Flowable<out Any?>> {

    override fun invoke(mediaPlayer: IMediaPlayer) = function.invoke(mediaPlayer)
}
