/*
 * Merges the favorites group, the room groups and the other group into one ordered list,
 * recomputed whenever any source emits once all three have emitted. Consecutive equal lists are
 * dropped before shareReplayLatest, and the stream is built once at construction, so invoke
 * returns the same Flowable to every caller.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.camerafavoritescompositelib.model.RoomGroupWithCameras
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable
import io.reactivex.functions.Function3

class QueryEveryRoomGroupWithCameras(
    queryFavoriteCameras: QueryFavoriteCameras,
    queryRoomGroupsWithCameras: QueryRoomGroupsWithCameras,
    queryOtherRoomGroupWithCameras: QueryOtherRoomGroupWithCameras
) : QueryUseCase<List<RoomGroupWithCameras>> {

    /**
     * The upstream use cases are invoked here, in the constructor, not on each call of invoke.
     */
    private val groups =
        Flowable.combineLatest(
            queryFavoriteCameras(),
            queryRoomGroupsWithCameras(),
            queryOtherRoomGroupWithCameras(),
            Function3<RoomGroupWithCameras, List<RoomGroupWithCameras>, RoomGroupWithCameras, List<RoomGroupWithCameras>> { favorites, roomGroupsWithCameras, other ->

                return@Function3 toRoomGroupsWithCameras(
                    favorites,
                    roomGroupsWithCameras,
                    other
                )
            })
            .distinctUntilChanged()
            .shareReplayLatest()

    override operator fun invoke(): Flowable<List<RoomGroupWithCameras>> {
        return groups
    }


    /**
     * Order is fixed: favorites, then room groups in their incoming order, then other; a group
     * whose hasCameras() is false is skipped, so the list may be empty.
     */
    private fun toRoomGroupsWithCameras(
        favorites: RoomGroupWithCameras,
        roomGroupsWithCameras: List<RoomGroupWithCameras>,
        other: RoomGroupWithCameras
    ): List<RoomGroupWithCameras> {

        val listOfGroups: MutableList<RoomGroupWithCameras> = mutableListOf<RoomGroupWithCameras>()

        if (favorites.hasCameras()) {
            listOfGroups.add(favorites)
        }

        listOfGroups.addAll(roomGroupsWithCameras.filter { it.hasCameras() })

        if (other.hasCameras()) {
            listOfGroups.add(other)
        }

        return listOfGroups
    }
}
