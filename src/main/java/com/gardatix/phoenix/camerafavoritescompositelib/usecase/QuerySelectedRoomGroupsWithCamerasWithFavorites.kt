/*
 * Builds the room groups with cameras to show for the current camera group selection. switchMap
 * drops the previous source stream whenever the selection changes.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.camerafavoritescompositelib.model.RoomGroupWithCameras
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.roomlib.model.RoomGroup

import io.reactivex.Flowable

class QuerySelectedRoomGroupsWithCamerasWithFavorites(
    private val querySelectedCameraGroup: QuerySelectedCameraGroup,
    private val queryEveryRoomGroupWithCameras: QueryEveryRoomGroupWithCameras,
    private val queryFavoriteCameras: QueryFavoriteCameras,
    private val queryRoomGroupsWithCameras: QueryRoomGroupsWithCameras,
    private val queryOtherRoomGroupWithCameraFavorites: QueryOtherRoomGroupWithCameraFavorites
) : QueryUseCaseWithParam<Int, List<RoomGroupWithCameras>> {
    /**
     * Ids -1 and -3 return lists straight from their use cases, and -2 wraps the single favorites
     * group in a one-item list. Any other id is looked up among all groups. distinctUntilChanged
     * only suppresses repeated lists within one selection.
     */
    override operator fun invoke(param: Int) =
        querySelectedCameraGroup().switchMap { selectedRoomGroup ->
            // Negative ids mark the special camera groups
            when(selectedRoomGroup.id) {
                -1 -> queryEveryRoomGroupWithCameras()
                -2 -> queryFavoriteCameras().map { listOf(it) }
                -3 -> queryOtherRoomGroupWithCameraFavorites()
                else -> selectedRoomGroupWithFavorites(selectedRoomGroup)
            }
            .distinctUntilChanged()
        }

    private fun selectedRoomGroupWithFavorites(selectedRoomGroup: RoomGroup) =
        queryRoomGroupsWithCameras().map { roomGroupsWithCameras ->
            toRoomGroupWithCameras(selectedRoomGroup, roomGroupsWithCameras)
        }

    /**
     * A selected group that is absent from the fetched list still yields one entry, keeping its id
     * and name but with no cameras.
     */
    private fun toRoomGroupWithCameras(
        selectedRoomGroup: RoomGroup,
        roomGroupsWithCameras: List<RoomGroupWithCameras>
    ): List<RoomGroupWithCameras> =
        listOf(RoomGroupWithCameras(
            selectedRoomGroup.id,
            roomGroupsWithCameras.find { it.id == selectedRoomGroup.id }?.cameras ?: listOf(),
            selectedRoomGroup.name))
}
