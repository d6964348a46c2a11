/*
 * Extracts the list of all source states from the subsystem state stream.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import io.reactivex.Flowable

class QueryMediaSourcesState(
    private val mediaSubsystemSource: MediaSubsystemSource
) : QueryUseCase<List<MediaSourceState>> {

    /**
     * distinctUntilChanged runs before shareReplayLatest, so only lists that differ from the
     * previous one reach the shared stream and its subscribers.
     */
    override fun invoke(): Flowable<List<MediaSourceState>> =
        mediaSubsystemSource.subsystemState()
            .map { it.sourceStates }
            .distinctUntilChanged()
            .shareReplayLatest()

}
