/*
 * Command use case that removes one room from one group. Params pairs the two ids, which keep this
 * order when forwarded.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupCommandSource

import io.reactivex.Completable

class RemoveRoom(private val source: MediaGroupCommandSource) :
    CommandUseCaseWithParam<RemoveRoom.Params> {

    data class Params(val groupId: Int, val roomId: Int)

    override fun invoke(param: Params): Completable = source.removeRoom(param.groupId, param.roomId)
}
