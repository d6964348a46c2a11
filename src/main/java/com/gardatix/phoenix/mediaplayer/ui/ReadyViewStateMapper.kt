/*
 * Maps a readiness flag to a deferred update that sets isReady on the view state.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.functions.Function

internal object ReadyViewStateMapper : Function<Boolean, (MediaPlayerViewState) -> Unit> {
    override fun apply(isReady: Boolean): (MediaPlayerViewState) -> Unit {
        return { viewState ->
            viewState.isReady = isReady
        }
    }
}
