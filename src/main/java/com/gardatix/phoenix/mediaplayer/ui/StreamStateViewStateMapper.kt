/*
 * Maps a stream state to a view-state update that pushes its message into streamStateMessage.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.StreamState
import io.reactivex.functions.Function

internal object StreamStateViewStateMapper : Function<StreamState, (MediaPlayerViewState) -> Unit> {
    override fun apply(streamState: StreamState): (MediaPlayerViewState) -> Unit {
        // A null state sets nothing, so the previous message stays in place.
        return { viewState ->
            streamState.state?.let { viewState.streamStateMessage.set(it) }
        }
    }
}
