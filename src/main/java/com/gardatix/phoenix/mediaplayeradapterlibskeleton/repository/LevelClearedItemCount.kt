package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.mapper.toLevelItemCount
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelItemCount
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState

import io.reactivex.functions.Function

/**
 * Maps the first MediaList of the source state to its item count, or EMPTY when there is none.
 */
internal object LevelClearedItemCount : Function<MediaSourceState, LevelItemCount> {

    override fun apply(sourceState: MediaSourceState): LevelItemCount =
            sourceState
                    .list
                    ?.let {
                        // An empty list gives the same EMPTY result as a missing list.
                        if (it.isEmpty()) {
                            LevelItemCount.EMPTY
                        } else {
                            // Only the first MediaList is counted; any later entries are ignored,
                            // and an empty list never reaches index 0.
                            toLevelItemCount(it[0])
                        }
                    }
                    ?: LevelItemCount.EMPTY
}
