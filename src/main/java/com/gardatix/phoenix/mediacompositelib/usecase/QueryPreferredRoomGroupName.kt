package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom
import io.reactivex.Flowable

/**
 * This QueryPreferredRoomGroupName usecase will
 * subscribe to a MediaId and if that MediaId either represents a group or a media room currently in
 * a group, then the group name will be returned. Otherwise the media room name will be returned.
 *
 * See also QueryPreferredRoomCapabilities usecase which works in a similar manner.
 */

class QueryPreferredRoomGroupName(private val queryMediaGroupForRoom: QueryMediaGroupForRoom,
                                  private val queryMediaRoom: QueryMediaRoom,
                                  private val queryMediaGroup: QueryMediaGroup)
    : QueryUseCaseWithParam<MediaId, String?> {
    /**
     * A room in a non-empty group reports the group name, otherwise its own name.
     * distinctUntilChanged sits inside each branch, which behaves the same as wrapping the fold
     * because only one branch runs. Switching between the group and room sources emits nothing
     * when the names are equal, including a repeated null.
     */
    override fun invoke(param: MediaId): Flowable<String?> =
            param.fold(
            { mediaRoomId ->
                queryMediaGroupForRoom.invoke(mediaRoomId).switchMap { group ->
                    if (group.isNotEmpty()) Flowable.just(group.name)
                    else queryMediaRoom.invoke(mediaRoomId).map(MediaRoom::name)
                }.distinctUntilChanged()
            },
            { mediaGroupId ->
                queryMediaGroup.invoke(mediaGroupId).map(MediaGroup::name).distinctUntilChanged()
            }
    )
}
