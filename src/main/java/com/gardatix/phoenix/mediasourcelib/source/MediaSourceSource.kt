/*
 * Declares the media-source API: a stream of the current source list, a stream with the
 * now-playing image of one source, and command sending by source id and command number with string
 * or list parameters, each as a Completable.
 */
package com.gardatix.phoenix.mediasourcelib.source

import com.gardatix.phoenix.mediasourcelib.model.MediaSource
import com.gardatix.phoenix.mediasourcelib.model.NowPlayingImage
import io.reactivex.Completable
import io.reactivex.Flowable

interface MediaSourceSource {

    fun mediaSources(): Flowable<List<MediaSource>>

    fun sendCommand(
            sourceId: Int,
            command: Int,
            params: String
    ): Completable

    fun sendCommandWithAliasing(
            sourceId: Int,
            command: Int,
            params: String
    ): Completable

    fun sendCommand(
            sourceId: Int,
            command: Int,
            params: List<String>
    ): Completable

    fun nowPlayingImage(sourceId: Int): Flowable<NowPlayingImage>
}
