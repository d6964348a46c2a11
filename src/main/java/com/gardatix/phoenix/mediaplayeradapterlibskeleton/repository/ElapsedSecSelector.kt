/*
 * Selects the player position from a source-with-state pair, returning
 * mediaSourceState.playerPosition as an Int without conversion.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediasubsystemlib.model.MediaSourceWithState

import io.reactivex.functions.Function

internal object ElapsedSecSelector : Function<MediaSourceWithState, Int> {

    override fun apply(it: MediaSourceWithState): Int = it.mediaSourceState.playerPosition
}
