/*
 * Returns a copy of a LevelState whose level has gone through negativelyOffsetIndexForV1; copy
 * leaves every other property unchanged.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.mapper.negativelyOffsetIndexForV1
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelState

import io.reactivex.functions.Function

internal object LevelStateOffsetLevel : Function<LevelState, LevelState> {

    override fun apply(state: LevelState) = state.run {
        copy(level = level.negativelyOffsetIndexForV1())
    }
}
