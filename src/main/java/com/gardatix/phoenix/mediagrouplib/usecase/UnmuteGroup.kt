/*
 * Unmutes one media group: the Int parameter is the group id, passed unchanged to the command
 * source, whose Completable is returned.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupCommandSource

import io.reactivex.Completable

class UnmuteGroup(
    private val source: MediaGroupCommandSource
) : CommandUseCaseWithParam<Int> {
    override fun invoke(param: Int): Completable {
        return source.unmute(param)
    }
}
