/*
 * Turns a tick count into a progress-bar state by adding it to the reported elapsed time, with a
 * floor of zero. The seeking overlay is read from the shared Ref on every call, so a later
 * assignment shows up on the next tick.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.model.ProgressBarInfo

import io.reactivex.functions.Function

import kotlin.jvm.internal.Ref

internal class ProgressBarViewStateMapper(
    private val info: ProgressBarInfo,
    private val seekingState: Ref.ObjectRef<SeekingViewState?>
) : Function<Long, MediaPlayerProgressBarViewState> {
    override fun apply(it: Long): MediaPlayerProgressBarViewState {
        val elapsedSec = Math.max((info.elapsedSec ?: 0) + it.toInt(), 0)
        // Without a known track length the elapsed time serves as the duration
        val duration = info.trackSec ?: elapsedSec
        // With no trackSec and elapsed 0, duration is 0, so EMPTY is returned.
        return if (duration != 0) {
            MediaPlayerProgressBarViewState(
                true,
                elapsedSec,
                duration,
                info.trackSec != null && info.isSeekAvailable,
                seekingState.element
            )
        } else MediaPlayerProgressBarViewState.EMPTY
    }
}
