/*
 * Plays asset sounds through one MediaPlayer that each play call replaces, and sets or reads
 * stream volumes through the injected AudioManager. play and stop share that player and lock on
 * this instance, so a stop cannot run in the middle of a swap. changeVolume and
 * getMediaVolumeLevel use the alarm stream; the speaker calls use the music stream.
 */
package com.gardatix.audiofileservicelib.services.audio

import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer

import io.reactivex.Completable
import io.reactivex.Flowable

import timber.log.Timber

class AudioServiceImpl(
        private val audioManager: AudioManager
):AudioService {

    /**
     * Shared by play and stop; play releases and replaces it, so it is only touched while holding
     * the lock on this instance.
     */
    private var mediaPlayer: MediaPlayer = MediaPlayer()

    override fun play(descriptor: AssetFileDescriptor, usage: MediaPlayerPlayUsage): Completable {
        return Completable.fromAction {
            // Plays run on background threads and two can start at once (an interrupt's event and
            // its active-list change both chime): one at a time swaps the shared player.
            synchronized(this) {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer.setAudioAttributes(
                    AudioAttributes.Builder()
                            .setUsage(getAudioAttributes(usage))
                            .build()
            )
            mediaPlayer.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            // The descriptor is closed here once handed to the player, so callers must not reuse
            // it after play.
            descriptor.close()
            // prepare blocks until the source is ready, so it runs on the subscribing thread, and
            // a failure here errors the Completable.
            mediaPlayer.prepare()
            mediaPlayer.setVolume(1f, 1f)
            mediaPlayer.isLooping = false
            mediaPlayer.start()
            }
        }
    }

    private fun getAudioAttributes(usage: MediaPlayerPlayUsage): Int {
        return when(usage){
            MediaPlayerPlayUsage.ALARM -> AudioAttributes.USAGE_ALARM
            MediaPlayerPlayUsage.MEDIA -> AudioAttributes.USAGE_MEDIA
        }
    }

    @Synchronized
    override fun stop() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
    }

    override fun changeVolume(volume: Int): Completable {
        return Completable.fromAction {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0)
        }
    }

    /**
     * Flowable.just reads the volume when this method is called, not on subscription, so each
     * fresh reading needs a new call.
     */
    override fun getMediaVolumeLevel(): Flowable<Int> = Flowable.just(audioManager.getStreamVolume(AudioManager.STREAM_ALARM))

    override fun setSpeakerVolume(volume: Int): Completable {
        return Completable.fromAction {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        }
    }

    override fun getSpeakerVolumeLevel(): Flowable<Int> {
        Timber.i("BottomVolumeBar getSpeakerVolumeLevel ${audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)}")
        return Flowable.just(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

}
