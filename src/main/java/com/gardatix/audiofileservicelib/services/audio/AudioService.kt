/*
 * Declares the audio contract: play an asset descriptor as a Completable, stop directly, and set
 * or read two volume levels through Rx types.
 */
package com.gardatix.audiofileservicelib.services.audio

import android.content.res.AssetFileDescriptor

import io.reactivex.Completable
import io.reactivex.Flowable

interface AudioService {

    fun play(descriptor: AssetFileDescriptor, mediaPlayerPlayUsage: MediaPlayerPlayUsage = MediaPlayerPlayUsage.ALARM): Completable

    fun stop()

    fun changeVolume(volume: Int): Completable

    fun setSpeakerVolume(volume: Int): Completable

    fun getMediaVolumeLevel(): Flowable<Int>

    fun getSpeakerVolumeLevel(): Flowable<Int>

}
