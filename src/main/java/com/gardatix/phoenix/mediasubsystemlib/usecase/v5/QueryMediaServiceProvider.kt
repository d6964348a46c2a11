/*
 * Exposes the media subsystem's list of service providers as a stream that skips repeats.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProvider
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

class QueryMediaServiceProvider(
    private val mediaSubsystemSource: MediaSubsystemSource
) : QueryUseCase<List<MediaServiceProvider>> {

    /**
     * Each invoke builds a new chain, so sharing through shareReplayLatest applies only among
     * subscribers of the same returned Flowable.
     */
    override operator fun invoke() = mediaSubsystemSource.mediaServiceProvider()
        .distinctUntilChanged()
        .shareReplayLatest()
}
