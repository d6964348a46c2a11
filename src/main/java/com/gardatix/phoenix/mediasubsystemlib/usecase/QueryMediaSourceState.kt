/*
 * Narrows the stream of overall subsystem state to the state of the one source whose id is passed
 * in.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import io.reactivex.Flowable

class QueryMediaSourceState(
    private val mediaSubsystemSource: MediaSubsystemSource
) : QueryUseCaseWithParam<Int, MediaSourceState> {

    /**
     * If no entry has the id, MediaSourceState.EMPTY is emitted. distinctUntilChanged then drops
     * results equal to the previous one, so updates that leave this source's entry unchanged emit
     * nothing.
     */
    override fun invoke(param: Int): Flowable<MediaSourceState> =
        mediaSubsystemSource.subsystemState()
            .map { it.sourceStates.find { state -> state.id == param } ?: MediaSourceState.EMPTY }
            .distinctUntilChanged()
}
