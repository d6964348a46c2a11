/*
 * Splits out the favorite cameras that also belong to the other group, so the result is either
 * [other] or [favorites subset, other]. It recomputes whenever the other group or the favorites
 * group emits, once both have, drops equal consecutive lists and shares one stream built at
 * construction.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.camerafavoritescompositelib.model.RoomGroupWithCameras
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryOtherRoomGroupWithCameraFavorites(
    queryOtherRoomGroupWithCameras: QueryOtherRoomGroupWithCameras,
    queryFavoriteCameras: QueryFavoriteCameras
) : QueryUseCase<List<RoomGroupWithCameras>> {

    private val groupsWithCameras =
        Flowable.combineLatest(
            queryOtherRoomGroupWithCameras(),
            queryFavoriteCameras(),
            BiFunction<RoomGroupWithCameras, RoomGroupWithCameras, List<RoomGroupWithCameras>> { otherRoomGroupWithCameras, favoriteCamerasGroup ->
                return@BiFunction toOtherGroupWithRooms(
                    otherRoomGroupWithCameras,
                    favoriteCamerasGroup
                )
            })
            .distinctUntilChanged()
            .shareReplayLatest()

    override operator fun invoke(): Flowable<List<RoomGroupWithCameras>> {
        return groupsWithCameras
    }

    private fun toOtherGroupWithRooms(
        otherRoomGroupWithCameras: RoomGroupWithCameras,
        favoriteCamerasGroup: RoomGroupWithCameras
    ): List<RoomGroupWithCameras> {

        val list = mutableListOf<RoomGroupWithCameras>()
        // Matches by camera equality, not by id, and keeps the favorites group's order; for
        // example, other cameras [A, B] and favorites [B, C] give the subset [B].
        val favorites = favoriteCamerasGroup.cameras.filter {
            otherRoomGroupWithCameras.cameras.contains(it)
        }

        // The subset reuses the favorites group's id and name, so it appears as that group; it is
        // omitted when empty.
        if (favorites.isNotEmpty()) {
            list.add(
                RoomGroupWithCameras(
                    id = favoriteCamerasGroup.id,
                    cameras = favorites,
                    name = favoriteCamerasGroup.name
                )
            )
        }

        list.add(otherRoomGroupWithCameras)

        return list
    }
}
