/*
 * Narrows the stream of preferred endpoints for a media item to the one endpoint whose id matches
 * the requested id, and emits only when that result changes.
 */
package com.gardatix.phoenix.mediacompositelib

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredMediaEndpoints
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpoint
import io.reactivex.Flowable

class QueryPreferredMediaEndpoint(
    private val queryPreferredMediaEndpoints: QueryPreferredMediaEndpoints
) : QueryUseCaseWithParam<QueryPreferredMediaEndpoint.Param, MediaEndpoint> {
    class Param(val mediaId: MediaId, val endpointId: Int)

    override operator fun invoke(param: Param): Flowable<MediaEndpoint> =
        queryPreferredMediaEndpoints(param.mediaId)
            .map {
                /**
                 * When no entry matches, the result is MediaEndpoint.EMPTY rather than null, so
                 * the stream keeps emitting; distinctUntilChanged then drops repeats, including
                 * repeated EMPTY values.
                 */
                it.firstOrNull { preferredMediaEndpoint ->
                    preferredMediaEndpoint.mediaEndpoint.id == param.endpointId
                }?.mediaEndpoint ?: MediaEndpoint.EMPTY
            }
            .distinctUntilChanged()
}
