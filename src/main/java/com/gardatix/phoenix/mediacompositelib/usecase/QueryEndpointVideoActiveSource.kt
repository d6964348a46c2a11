/*
 * Streams the current source of one endpoint's media by passing every Params field, unchanged and
 * in order, to QueryMediaEndpointCurrentSource and dropping repeated results.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.Flowable

class QueryEndpointVideoActiveSource(
        private val queryMediaEndpointCurrentSource: QueryMediaEndpointCurrentSource
) : QueryUseCaseWithCachedParam<QueryEndpointVideoActiveSource.Params, AdaptedMediaSource>() {

    /**
     * isOptimistic defaults to true here, while the group audio query defaults it to false; the
     * value is handed on as is.
     */
    data class Params(
            val mediaId: MediaId,
            val mediaType: MediaType,
            val endpointId: Int,
            val isOptimistic: Boolean = true)

    /**
     * distinctUntilChanged compares with equals, so a source emitted again with identical data
     * does not reach subscribers a second time.
     */
    override fun createQuery(param: QueryEndpointVideoActiveSource.Params): Flowable<AdaptedMediaSource> =
            queryMediaEndpointCurrentSource(
                    QueryMediaEndpointCurrentSource.Params(
                            param.mediaId,
                            param.mediaType,
                            param.endpointId,
                            param.isOptimistic))
                    .distinctUntilChanged()
}
