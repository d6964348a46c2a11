/*
 * Emits a single polling interval when the source is ready and reports position as available;
 * otherwise it completes empty, so nothing is emitted.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediasubsystemlib.model.MediaSourceWithState

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal object PositionIntervalSelector : Function<MediaSourceWithState, Flowable<Long>> {

    override fun apply(it: MediaSourceWithState): Flowable<Long> =
            if (it.mediaSourceState.isReady &&
                it.mediaSourceState.playerPositionMetadata?.positionAvailable == true) {
                // A null metadata or updateInterval falls back to 30.
                Flowable
                        .just(it.mediaSourceState.playerPositionMetadata?.updateInterval?.toLong() ?: 30L)
            } else {
                Flowable.empty()
            }
}
