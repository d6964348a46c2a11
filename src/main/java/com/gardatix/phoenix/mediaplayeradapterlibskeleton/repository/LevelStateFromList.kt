/*
 * Builds a LevelState from the first entry of the source state's list, falling back to
 * LevelState.EMPTY when the list is null or empty.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.mapper.toLevelState
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState

import io.reactivex.functions.Function

internal object LevelStateFromList : Function<MediaSourceState, LevelState> {

    override fun apply(sourceState: MediaSourceState): LevelState =
            sourceState
                    .list
                    ?.let {
                        // Checked before indexing, since it[0] on an empty list would throw.
                        if (it.isEmpty()) {
                            LevelState.EMPTY
                        } else {
                            toLevelState(it[0])
                        }
                    }
                    ?: LevelState.EMPTY
}
