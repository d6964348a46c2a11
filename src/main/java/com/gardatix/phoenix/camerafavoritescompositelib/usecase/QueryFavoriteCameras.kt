/*
 * Builds the favorites group by filtering the latest camera list from QueryCamerasWithHiddenState
 * to the latest favorite ids of the active home, rebuilding it whenever either stream emits once
 * both have. Equal consecutive groups are dropped, and one shared stream, built at construction,
 * is what invoke returns.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.camerafavoritescompositelib.model.RoomGroupWithCameras
import com.gardatix.phoenix.cameraslib.model.CameraList
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryFavoriteCameras(
    private val roomsTranslations: RoomsTranslations,
    queryFavoriteCameraIdsForActiveHome: QueryFavoriteCameraIdsForActiveHome,
    queryCamerasWithHiddenState: QueryCamerasWithHiddenState
) : QueryUseCase<RoomGroupWithCameras> {

    private val favoriteRoomGroupCameras =
        Flowable.combineLatest(
            queryCamerasWithHiddenState(),
            queryFavoriteCameraIdsForActiveHome(),
            BiFunction<CameraList, List<Int>, RoomGroupWithCameras> { cameraList, favoriteCameraIds ->
                return@BiFunction toFavoriteGroupWithRooms(cameraList, favoriteCameraIds)
            })
            .distinctUntilChanged()
            .shareReplayLatest()

    override operator fun invoke(): Flowable<RoomGroupWithCameras> {
        return favoriteRoomGroupCameras
    }

    private fun toFavoriteGroupWithRooms(
        cameraList: CameraList,
        favoriteCameraIds: List<Int>
    ): RoomGroupWithCameras {

        // Keeps cameraList's order, not the order of favoriteCameraIds: cameras with ids 1, 2, 3
        // and favorites [3, 1] give [1, 3]; no match still yields a group, with an empty list.
        val list = cameraList.cameras.filter { camera ->
            favoriteCameraIds.contains(camera.id)
        }

        return RoomGroupWithCameras(
            // fixed id of the favorites group
            id = -2,
            cameras = list,
            name = roomsTranslations.favoriteRooms()
        )
    }
}
