/*
 * Builds the catch-all group of cameras whose room belongs to no room group, recomputed whenever
 * either the room groups or the camera list emits. combineLatest waits until both sources have
 * emitted once, then toOtherGroupWithCameras turns each pair into one RoomGroupWithCameras. Equal
 * consecutive results are dropped, and every invoke returns the same stream created at
 * construction.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.camerafavoritescompositelib.model.RoomGroupWithCameras
import com.gardatix.phoenix.cameraslib.model.Camera
import com.gardatix.phoenix.cameraslib.model.CameraList
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import com.gardatix.phoenix.roomlib.usecase.QueryPyngRoomGroups

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryOtherRoomGroupWithCameras(
    private val roomsTranslations: RoomsTranslations,
    queryPyngRoomGroups: QueryPyngRoomGroups,
    queryCamerasWithHiddenState: QueryCamerasWithHiddenState
) : QueryUseCase<RoomGroupWithCameras> {

    private val groupsWithCameras: Flowable<RoomGroupWithCameras> =
        Flowable.combineLatest(
            queryPyngRoomGroups(),
            queryCamerasWithHiddenState(),
            BiFunction(::toOtherGroupWithCameras)
        )
            .distinctUntilChanged()
            .shareReplayLatest()

    override operator fun invoke(): Flowable<RoomGroupWithCameras> = groupsWithCameras

    private fun toOtherGroupWithCameras(
        groups: List<RoomGroup>,
        cameraList: CameraList
    ): RoomGroupWithCameras {
        // Union of the room ids covered by any group, so a room listed in several groups counts
        // once. Example: groups covering rooms {1,2} and {2,5} give {1,2,5}, so of cameras in
        // rooms 1, 3 and 5 only the room-3 camera is kept below.
        val roomsInGroups: Set<Int> = groups
            .flatMap { it.roomIdsInGroup }
            .toSet()

        val camerasNotInGroups: List<Camera> = cameraList
            .cameras
            .filterNot { roomsInGroups.contains(it.roomId) }

        // -3 is the id of the synthetic "other rooms" group
        return RoomGroupWithCameras(
            -3,
            camerasNotInGroups,
            roomsTranslations.otherRooms()
        )
    }
}
