/*
 * Selects mediaSourceState.playerPosition from a source-with-state pair, computed exactly as in
 * ElapsedSecSelector.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediasubsystemlib.model.MediaSourceWithState

import io.reactivex.functions.Function

internal object NonSharedElapsedSecSelector : Function<MediaSourceWithState, Int> {

    override fun apply(it: MediaSourceWithState): Int = it.mediaSourceState.playerPosition
}
