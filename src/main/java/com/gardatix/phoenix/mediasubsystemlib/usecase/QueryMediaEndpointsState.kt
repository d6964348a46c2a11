/*
 * Exposes the state list of every endpoint from the subsystem state stream, with no id filter.
 * distinctUntilChanged drops unchanged lists before shareReplayLatest, so downstream only sees
 * list changes.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpointState
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Flowable

class QueryMediaEndpointsState(private val mediaSubsystemSource: MediaSubsystemSource): QueryUseCase<List<MediaEndpointState>> {
    override operator fun invoke(): Flowable<List<MediaEndpointState>> = mediaSubsystemSource.subsystemState()
            .map { mediaState -> mediaState.endpointStates }
            .distinctUntilChanged()
            .shareReplayLatest()
}
