/*
 * Resolves the selected camera room group by pairing the camera room group list with the stored
 * selected id, and re-emits whenever either one changes.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import com.gardatix.phoenix.camerafavoritescompositelib.source.SelectedCameraRoomGroupSource
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QuerySelectedCameraGroup(
    private val roomsTranslations: RoomsTranslations,
    private val queryAllCameraRoomGroups: QueryAllCameraRoomGroups,
    private val selectedCameraRoomGroupSource: SelectedCameraRoomGroupSource
) : QueryUseCase<RoomGroup> {

    /**
     * Nothing is emitted until both streams have emitted once. An unmatched id, such as 7 when
     * only groups 1 and 2 exist, yields an empty group named with the all-rooms translation.
     */
    override operator fun invoke(): Flowable<RoomGroup> =
        Flowable.combineLatest(
            queryAllCameraRoomGroups(),
            selectedCameraRoomGroupSource.selectedRoomGroupId(),
            BiFunction { groups, selectedGroupId ->
                groups.firstOrNull { it.id == selectedGroupId } ?: RoomGroup.empty(roomsTranslations.allRooms())
            })
}
