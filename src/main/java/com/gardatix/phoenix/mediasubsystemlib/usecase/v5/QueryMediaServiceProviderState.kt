/*
 * Narrows the subsystem state stream to its list of provider states and drops consecutive equal
 * lists. The result is wrapped with shareReplayLatest for its subscribers, such as
 * QueryMediaServiceProviderWithState.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase.v5

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderState
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Flowable

class QueryMediaServiceProviderState(private val mediaSubsystemSource: MediaSubsystemSource) : QueryUseCase<List<MediaServiceProviderState>> {

    override fun invoke(): Flowable<List<MediaServiceProviderState>> =
        mediaSubsystemSource
            .subsystemState()
            .map { state -> state.serviceProviderStates }
            .distinctUntilChanged()
            .shareReplayLatest()
}
