/*
 * Limits view-state emissions to at most one per VIEW_STATE_THROTTLE (250 ms) window.
 * throttleLatest keeps the latest state, so the final update in a burst is not lost.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer

import java.util.concurrent.TimeUnit

internal object ViewStateThrottler : FlowableTransformer<MediaPlayerViewState, MediaPlayerViewState> {
    override fun apply(it: Flowable<MediaPlayerViewState>) = it
        .throttleLatest(VIEW_STATE_THROTTLE, TimeUnit.MILLISECONDS)
}
