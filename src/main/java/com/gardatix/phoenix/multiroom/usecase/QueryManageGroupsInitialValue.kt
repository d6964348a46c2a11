/*
 * Resolves which navigation target manages a given media id. A room id is watched through
 * QueryMediaGroupForRoom and mapped to its group when that group is non-empty, otherwise to the
 * room itself. A group id maps straight to a group target.
 */
package com.gardatix.phoenix.multiroom.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId

import io.reactivex.Flowable

class QueryManageGroupsInitialValue(
    private val queryMediaGroupForRoom: QueryMediaGroupForRoom
) : QueryUseCaseWithParam<MediaId, NavigationMediaId> {

    override operator fun invoke(param: MediaId): Flowable<NavigationMediaId> {
        // The first branch receives a room id and the second a group id, judging by how each value
        // is used to build NavigationMediaId.
        return param.fold(
            { mediaRoomId ->
                queryMediaGroupForRoom(mediaRoomId)
                    .map<NavigationMediaId> { group ->
                        // a room that belongs to a non-empty group is managed through that group
                        if (group.isNotEmpty())
                            NavigationMediaId(groupId = group.id)
                        else
                            NavigationMediaId(roomId = mediaRoomId)
                    }
                    .distinctUntilChanged()
            },
            {
                // Emits once and completes, since a group id needs no lookup.
                Flowable.just(NavigationMediaId(groupId = it))
            })
    }
}
