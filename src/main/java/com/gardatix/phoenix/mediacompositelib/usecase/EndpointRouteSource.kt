/*
 * Routes a source to an endpoint in two steps. First the routing is announced through the
 * publisher, tagged with the media id and media type. Then the subsystem's routing call is made.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.publisher.SourceRoutedPublisher
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Completable

/**
 * Route a source, specified by its sourceId, to a specified endpoint in a room.
 */
class EndpointRouteSource(
    private val mediaSubsystemSource: MediaSubsystemSource,
    private val sourceRoutedPublisher: SourceRoutedPublisher
) : CommandUseCaseWithParam<EndpointRouteSource.Request> {

    /**
     * andThen evaluates the routing call when invoke runs, but subscribes to its Completable only
     * after publishing completes. A publish error therefore stops the routing from being
     * subscribed.
     */
    override fun invoke(requestParam: Request): Completable =
        sourceRoutedPublisher
            .publishSourceRouted(requestParam.mediaId, requestParam.sourceId, requestParam.mediaType)
            .andThen(mediaSubsystemSource.endpointRouteSourceV4(requestParam.sourceId, requestParam.endpointId))

    /**
     * Equality and copy come from the data class; the two Int ids are not checked for range.
     */
    data class Request(
        val mediaId: MediaId,
        val sourceId: Int,
        val mediaType: MediaType,
        val endpointId: Int)
}
