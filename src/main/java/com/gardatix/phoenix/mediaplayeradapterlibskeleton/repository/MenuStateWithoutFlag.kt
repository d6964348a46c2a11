/*
 * Builds a MenuState from the source's supported commands and the first entry of its state's list,
 * returning MenuState.EMPTY when that list is null or empty.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.mapper.toMenuState
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuState
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSourceWithState

import io.reactivex.functions.Function

internal object MenuStateWithoutFlag : Function<MediaSourceWithState, MenuState> {

    override fun apply(sourceWithState: MediaSourceWithState): MenuState {
        val (source, mediaSourceState) = sourceWithState

        return mediaSourceState
                .list
                ?.let {
                    if (it.isEmpty()) {
                        MenuState.EMPTY
                    } else {
                        // Passes false as the third toMenuState argument; this is the only
                        // difference from MenuStateWithFlag.
                        toMenuState(source.supportedCommands, it[0], false)
                    }
                }
                ?: MenuState.EMPTY
    }
}
