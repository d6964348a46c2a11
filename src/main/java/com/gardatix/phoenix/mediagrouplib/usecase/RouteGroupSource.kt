/*
 * Command use case that routes a source to a group. Params pairs the group id with the source id,
 * passed in that order.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupCommandSource

import io.reactivex.Completable

class RouteGroupSource(private val source: MediaGroupCommandSource) :
    CommandUseCaseWithParam<RouteGroupSource.Params> {

    class Params(val groupId: Int, val sourceId: Int)

    override fun invoke(param: Params): Completable = source.routeSource(param.groupId, param.sourceId)
}
