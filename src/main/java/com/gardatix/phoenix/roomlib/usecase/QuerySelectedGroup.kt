/*
 * Combines a home's room groups with the currently selected group id and emits the group whose id
 * matches, recomputing whenever either stream changes.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.source.SelectedRoomGroupSource
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QuerySelectedGroup(private val roomsTranslations: RoomsTranslations,
                         private val queryAllRoomGroups: QueryAllRoomGroups,
                         private val selectedRoomGroupSource: SelectedRoomGroupSource)
    : QueryUseCaseWithParam<Int, RoomGroup> {

    override fun invoke(homeId: Int): Flowable<RoomGroup> {
        // combineLatest emits nothing until both the group list and the selected id have emitted
        // at least once, then recomputes on every new value from either; if several groups share
        // the id, the first in list order wins.
        return Flowable.combineLatest(queryAllRoomGroups.invoke(homeId),
                selectedRoomGroupSource.selectedRoomGroupId(),
                BiFunction<List<RoomGroup>, Int, RoomGroup> {
                    groups: List<RoomGroup>, selectedGroupId: Int ->
                    // Falls back to the "all rooms" group when no group matches the selected id
                    groups.firstOrNull { group -> group.id == selectedGroupId } ?: RoomGroup.empty(roomsTranslations.allRooms())
                })
    }
}
