/*
 * Looks up one media endpoint by id in the endpoint list stream. It re-evaluates on every list
 * emission and emits MediaEndpoint.EMPTY whenever no endpoint carries that id.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Flowable

class QueryMediaEndpoint(private val mediaSubsystemSource: MediaSubsystemSource): QueryUseCaseWithParam<Int, MediaEndpoint> {
    /**
     * distinctUntilChanged drops repeats when the list changes but the selected endpoint stays
     * equal to the last one.
     */
    override operator fun invoke(endpointId: Int): Flowable<MediaEndpoint> = mediaSubsystemSource.endpoints()
            .map { endpoints -> endpoints.firstOrNull { it.id == endpointId } ?: MediaEndpoint.EMPTY }
            .distinctUntilChanged()
}
