/*
 * Builds one entry per room group holding the cameras located in that group's rooms, recomputed
 * when either the groups or the camera list emits, with equal consecutive lists dropped and the
 * list sorted by group name. A camera whose room belongs to several groups appears in each of
 * them, and groups without cameras are kept with an empty camera list.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.camerafavoritescompositelib.model.RoomGroupWithCameras
import com.gardatix.phoenix.cameraslib.model.CameraList
import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.usecase.QueryPyngRoomGroups

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryRoomGroupsWithCameras(
    queryPyngRoomGroups: QueryPyngRoomGroups,
    queryCamerasWithHiddenState: QueryCamerasWithHiddenState
) : QueryUseCase<List<RoomGroupWithCameras>> {

    private val comparator = NaturalStringComparator(RoomGroupWithCameras::name)

    private val groupsWithRooms: Flowable<List<RoomGroupWithCameras>> =
        Flowable.combineLatest(
            queryPyngRoomGroups(),
            queryCamerasWithHiddenState(),
            BiFunction(::toRoomGroupsWithRooms)
        )
            .distinctUntilChanged()
            .shareReplayLatest()

    override operator fun invoke(): Flowable<List<RoomGroupWithCameras>> = groupsWithRooms

    /**
     * Example: a group covering rooms {1,2}, with cameras in rooms 1, 2 and 3, gets the first two;
     * the room-3 camera shows up only in a group that lists room 3.
     */
    private fun toRoomGroupsWithRooms(
        groups: List<RoomGroup>,
        cameras: CameraList
    ): List<RoomGroupWithCameras> = groups
        .map { group ->
            RoomGroupWithCameras(
                group.id,
                cameras.cameras.filter { group.roomIdsInGroup.contains(it.roomId) },
                group.name,
                group.roomIdsInGroup
            )
        }
        .sortedWith(comparator)
}
