/*
 * Resolves a MediaId to one action. A group id runs the group action directly. A room id first
 * looks up the room's group and runs the group action if that group is not empty, otherwise the
 * room action.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId

import io.reactivex.Completable

class ExecutePreferredMediaAction(internal val queryMediaGroupForRoom: QueryMediaGroupForRoom)
    : CommandUseCaseWithParam<ExecutePreferredMediaAction.Param> {

    class Param(
        val mediaId: MediaId,
        val groupActionFactory: (groupId: Int) -> Completable,
        val roomActionFactory: (roomId: Int) -> Completable
    )

    override fun invoke(param: Param): Completable {
        return param.mediaId.fold(
            { roomId ->
                queryMediaGroupForRoom(roomId)
                    .firstOrError()
                    .flatMapCompletable { group ->
                        if (group.isNotEmpty()) param.groupActionFactory(group.id)
                        else param.roomActionFactory(roomId)
                    }
            },
            { groupId -> param.groupActionFactory(groupId) }
        )
    }
}
