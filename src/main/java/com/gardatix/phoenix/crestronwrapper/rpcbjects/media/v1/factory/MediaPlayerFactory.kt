/*
 * Declares how to connect to and disconnect from a media host, and how to observe the resulting
 * media player and its menu as streams.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.factory

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.IMediaPlayer
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu

import io.reactivex.Completable
import io.reactivex.Flowable

interface MediaPlayerFactory {
    class Request(val host: String, val port: Int, val mediaPlayerInstanceName: String)

    fun connect(request: Request): Completable
    fun safeDisconnect(): Completable
    fun queryMediaPlayer(): Flowable<IMediaPlayer>
    fun queryMenu(): Flowable<IMenu>
}
