/*
 * Sets the contract for a media player source: state is read through Flowable streams, and each
 * command returns a Completable that reports only completion or an error, with no value.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.MediaPlayerState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.StreamState
import com.gardatix.phoenix.mediaplayerlib.model.StatusMessage

import io.reactivex.Completable
import io.reactivex.Flowable

interface MediaPlayerSource {
    fun elapsedSec() : Flowable<Int>
    fun busy(): Flowable<Boolean>
    fun mediaPlayerState(): Flowable<MediaPlayerState>
    fun nonSharedElapsedSec(): Flowable<Int>
    fun streamState(): Flowable<StreamState>
    fun statusMessage(): Flowable<StatusMessage>
    /**
     * Seeks to the given track time.
     * @param time Track time in seconds
     */
    fun seek(time: Int) : Completable
    fun repeat() : Completable
    fun shuffle() : Completable
    fun bandSelect(band: String) : Completable
    fun directTune(band: String, frequency: String) : Completable
    fun userInput(text: String) : Completable
    /**
     * All four values go out in one call; the returned Completable carries no result, so callers
     * learn only whether the response finished or failed.
     */
    fun statusMsgResponse(id: Int, userInput: String,  state: Int, localExit: Boolean) : Completable
    fun previousCategory(): Completable
    fun nextCategory(): Completable
}
