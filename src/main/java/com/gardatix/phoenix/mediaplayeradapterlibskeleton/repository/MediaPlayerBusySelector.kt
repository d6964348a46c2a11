package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState

import io.reactivex.functions.Function

/**
 * This selector returns mapped to boolean information about MediaPlayerState "BUSY" set.
 */
internal object MediaPlayerBusySelector : Function<MediaSourceState, Boolean> {

    /**
     * True whenever BUSY appears in playerStateList, whatever other states are listed with it.
     */
    override fun apply(it: MediaSourceState) = MediaPlayerState.BUSY in it.playerStateList
}
