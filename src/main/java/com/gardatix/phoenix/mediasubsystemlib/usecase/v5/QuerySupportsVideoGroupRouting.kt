/*
 * Reports, as a stream of Booleans, whether the media subsystem's capability set includes
 * respecting video routes while grouping.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSubsystemCapability
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Flowable

class QuerySupportsVideoGroupRouting(mediaSubsystemSource: MediaSubsystemSource) :
    QueryUseCase<Boolean> {
    /**
     * Built once per instance and shared through shareReplayLatest, so every invoke returns the
     * same stream. distinctUntilChanged drops repeats when only other capabilities change.
     */
    private val supportsVideoRouting =
        mediaSubsystemSource
            .mediaSubsystemCapabilites()
            .map { it.contains(MediaSubsystemCapability.VIDEO_ROUTES_RESPECTED_DURING_GROUPING) }
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<Boolean> = supportsVideoRouting
}
