/*
 * Pairs a player with the property names it reports as supported, so that reads of unsupported
 * properties can be skipped.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.noOpMediaPlayer
import io.reactivex.Flowable
import io.reactivex.Single

internal data class PlayerWithState(val mediaPlayer: IMediaPlayer, val supportedProperties: List<String>) {

    /**
     * An identity check: only the shared noOpMediaPlayer instance counts as empty.
     */
    fun isEmpty() = mediaPlayer === noOpMediaPlayer

    /**
     * When the property is absent from supportedProperties, returns defaultValue without calling
     * the player.
     */
    fun <T> fetch(property: String, action: Function1<IMediaPlayer, Single<T>>, defaultValue: T): Single<T> =
        if (supportedProperties.contains(property))
            action.invoke(mediaPlayer)
        else Single.just(defaultValue)

    fun <T : Any> observe(action: Function1<IMediaPlayer, Flowable<T>>) = action.invoke(mediaPlayer)
}
