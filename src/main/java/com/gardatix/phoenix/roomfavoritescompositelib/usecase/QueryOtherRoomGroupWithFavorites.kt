/*
 * Builds the other-rooms section as a list with one or two groups. When some favorites also sit in
 * the other group, a trimmed favorites group comes first, followed by the other group. The stream
 * is built once per instance, filtered with distinctUntilChanged and passed through
 * shareReplayLatest, so every caller of invoke gets that same Flowable.
 */
package com.gardatix.phoenix.roomfavoritescompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms
import com.gardatix.phoenix.roomlib.usecase.QueryOtherRoomGroupWithRooms

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryOtherRoomGroupWithFavorites(
        queryOtherRoomGroupWithRooms: QueryOtherRoomGroupWithRooms,
        queryFavoriteRoomGroupWithRooms: QueryFavoriteRoomGroupWithRooms
): QueryUseCase<List<RoomGroupWithRooms>> {
    /**
     * distinctUntilChanged compares each new list with the previous one using equals and drops it
     * when they are equal.
     */
    private val groupsWithRooms =
            Flowable.combineLatest(
                    queryOtherRoomGroupWithRooms.invoke(),
                    queryFavoriteRoomGroupWithRooms.invoke(),
                    BiFunction<RoomGroupWithRooms, RoomGroupWithRooms, List<RoomGroupWithRooms>> { otherRoomGroupWithRooms, favoritesRoomGroupWithRooms ->
                        toOtherGroupWithRooms(otherRoomGroupWithRooms, favoritesRoomGroupWithRooms)
                    })
                    .distinctUntilChanged()
                    .shareReplayLatest()


    override fun invoke(): Flowable<List<RoomGroupWithRooms>> {
        return groupsWithRooms
    }

    private fun toOtherGroupWithRooms(otherRoomGroupWithRooms: RoomGroupWithRooms, favoritesRoomGroupWithRooms: RoomGroupWithRooms): List<RoomGroupWithRooms> {
        val retVal = mutableListOf<RoomGroupWithRooms>()
        // The overlap is found by Room equality, not by id. With favorites [A,B] and other rooms
        // [B,C], the favorites group keeps only [B].
        val rooms = favoritesRoomGroupWithRooms.rooms.filter {
            otherRoomGroupWithRooms.rooms.contains(it)
        }
        // With no overlap, the favorites group is left out and the list holds only the other
        // group.
        if (rooms.isNotEmpty()) {
            // The trimmed group keeps the favorites group's id and name.
            retVal.add(RoomGroupWithRooms(favoritesRoomGroupWithRooms.id, rooms, favoritesRoomGroupWithRooms.name))
        }
        retVal.add(otherRoomGroupWithRooms)
        return retVal
    }
}
