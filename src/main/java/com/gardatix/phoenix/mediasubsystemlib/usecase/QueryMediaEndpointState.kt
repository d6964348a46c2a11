/*
 * Follows one endpoint's runtime state inside the subsystem state stream and emits
 * MediaEndpointState.EMPTY while the id is absent. It emits again only when the selected state
 * differs from the last one.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpointState
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Flowable

class QueryMediaEndpointState(private val mediaSubsystemSource: MediaSubsystemSource): QueryUseCaseWithParam<Int, MediaEndpointState> {
    override operator fun invoke(endpointId: Int): Flowable<MediaEndpointState> = mediaSubsystemSource.subsystemState()
            .map { mediaState -> mediaState.endpointStates.firstOrNull { it.id == endpointId } ?: MediaEndpointState.EMPTY }
            .distinctUntilChanged()
}
