/*
 * Looks up one media source by id in the shared source list, emitting the matching source or a
 * fallback each time the list emits.
 */
package com.gardatix.phoenix.mediasourceadapterlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.Flowable

class QueryMediaSource
(
    private val queryMediaSources: QueryMediaSources
)
    :
    QueryUseCaseWithParam<Int, AdaptedMediaSource>
{
    override operator fun invoke (param : Int)
    :
        Flowable<AdaptedMediaSource>
=
        queryMediaSources.invoke()
            .map { it.firstOrNull { param == it.id } ?: AdaptedMediaSource.EMPTY }
}
