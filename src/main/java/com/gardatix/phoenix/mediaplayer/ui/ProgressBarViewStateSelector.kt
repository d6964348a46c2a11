/*
 * Combines a hide flag with a progress state and replaces the state with the shared EMPTY instance
 * whenever the flag is true.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.functions.BiFunction

internal object ProgressBarViewStateSelector :
    BiFunction<Boolean, MediaPlayerProgressBarViewState, MediaPlayerProgressBarViewState> {
    override fun apply(hide: Boolean, progressBarViewState: MediaPlayerProgressBarViewState) =
        if (hide) MediaPlayerProgressBarViewState.EMPTY else progressBarViewState
}
