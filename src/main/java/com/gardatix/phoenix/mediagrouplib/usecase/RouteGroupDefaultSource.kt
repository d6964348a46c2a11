/*
 * Command use case that forwards its integer parameter unchanged as the id for routing the default
 * source.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupCommandSource

import io.reactivex.Completable

class RouteGroupDefaultSource(
    private val mediaGroupCommandSource: MediaGroupCommandSource
) : CommandUseCaseWithParam<Int> {
    override fun invoke(groupId: Int): Completable = mediaGroupCommandSource.routeDefaultSource(groupId)
}
