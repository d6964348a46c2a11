/*
 * Merges the favourites group, the regular room groups and the other group into one ordered list.
 * combineLatest emits only after all three sources have emitted, and then on each change of any of
 * them. distinctUntilChanged suppresses a list equal to the previous one. The pipeline is built
 * once per instance, and every invoke call returns that same Flowable.
 */
package com.gardatix.phoenix.roomfavoritescompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms
import com.gardatix.phoenix.roomlib.usecase.QueryOtherRoomGroupWithRooms
import com.gardatix.phoenix.roomlib.usecase.QueryRoomGroupsWithRooms
import io.reactivex.Flowable
import io.reactivex.functions.Function3

class QueryEveryRoomGroupWithRooms(
    queryFavoriteRoomGroupWithRooms: QueryFavoriteRoomGroupWithRooms,
    queryRoomWithRooms: QueryRoomGroupsWithRooms,
    queryOtherRoomGroupWithRooms: QueryOtherRoomGroupWithRooms
) : QueryUseCase<List<RoomGroupWithRooms>> {

    private val groups: Flowable<List<RoomGroupWithRooms>> = Flowable.combineLatest(
        queryFavoriteRoomGroupWithRooms.invoke(),
        queryRoomWithRooms.invoke(),
        queryOtherRoomGroupWithRooms.invoke(),
        Function3 { favorites: RoomGroupWithRooms, roomGroupsWithRooms: List<RoomGroupWithRooms>, other: RoomGroupWithRooms ->
            toRoomGroupsWithRooms(favorites, roomGroupsWithRooms, other)
        }
    ).distinctUntilChanged().shareReplayLatest()

    /**
     * Favourites come first, then the regular groups in source order, then other, keeping only
     * groups whose hasRooms() is true. Example: favourites false, groups A true and B false, other
     * true gives [A, other].
     */
    private fun toRoomGroupsWithRooms(
        favorites: RoomGroupWithRooms, roomGroupsWithRooms: List<RoomGroupWithRooms>, other: RoomGroupWithRooms
    ): List<RoomGroupWithRooms> {
        val list: MutableList<RoomGroupWithRooms> = mutableListOf()
        if (favorites.hasRooms()) list.add(favorites)
        list.addAll(roomGroupsWithRooms.filter { it.hasRooms() })
        if (other.hasRooms()) list.add(other)
        return list
    }

    override fun invoke(): Flowable<List<RoomGroupWithRooms>> = groups
}
