/*
 * Builds the quick actions shown for one room, recomputed whenever the whole-house, room or
 * room-list source changes. Whole-house actions visible in that room come first, renamed to the
 * translated whole-house label, then actions belonging to the room itself. Actions of other rooms
 * follow, renamed to their room names, and the result is capped at MAX_NUMBER_OF_QUICK_ACTIONS.
 * Each invoke call creates a new combined stream.
 */
package com.gardatix.phoenix.quickactionscompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.quickactionslib.model.QuickAction
import com.gardatix.phoenix.quickactionslib.usecase.QueryRoomQuickActions
import com.gardatix.phoenix.quickactionslib.usecase.QueryWholeHouseQuickActions
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Flowable
import io.reactivex.functions.Function3

class QueryVisibleRoomQuickActions(
        private val queryWholeHouseQuickActions: QueryWholeHouseQuickActions,
        private val queryRoomQuickActions: QueryRoomQuickActions,
        private val queryRooms: QueryRooms,
        private val commonTranslations: CommonTranslations
) : QueryUseCaseWithParam<Int, List<QuickAction>> {

    /**
     * No emission happens until all three sources have emitted at least once, and equal
     * consecutive lists are not filtered out.
     */
    override operator fun invoke(param: Int): Flowable<List<QuickAction>> {
        return Flowable.combineLatest(
                queryWholeHouseQuickActions(),
                queryRoomQuickActions(param),
                queryRooms(),
                Function3 { wholeHouseQuickActions: List<QuickAction>, roomQuickActions: List<QuickAction>, rooms: List<Room> -> toRoomQuickActions(param, wholeHouseQuickActions, roomQuickActions, rooms) })
    }

    private fun toRoomQuickActions(roomId: Int, wholeHouseQuickActions: List<QuickAction>, roomVisibleQuickActions: List<QuickAction>, rooms: List<Room>): List<QuickAction> {

        val wholeHouseCopies = wholeHouseQuickActions
                .filter { it.visibleInRooms.contains(roomId) }
                .map { it.copy(name = commonTranslations.wholeHouse()) }
        val roomActions = roomVisibleQuickActions
                .filter { it.roomId == roomId }

        // Actions whose roomId differs from this room are grouped in the order of rooms, and
        // dropped when no Room has their roomId.
        val otherRoomsQuickActions = getOtherRoomsQuickActions(roomVisibleQuickActions, rooms, roomId)
        val result = ArrayList<QuickAction>()
        result.addAll(wholeHouseCopies)
        result.addAll(roomActions)
        result.addAll(otherRoomsQuickActions.flatten())
        // For example, 5 whole-house copies, 10 room actions and 8 other-room actions give 23, so
        // the last 3 other-room actions are cut.
        return result.take(MAX_NUMBER_OF_QUICK_ACTIONS)
    }
    private fun getOtherRoomsQuickActions(roomVisibleQuickActions: List<QuickAction>, rooms: List<Room>, roomId: Int): List<List<QuickAction>> {
        val otherQuickActionRoomIds = roomVisibleQuickActions.asSequence().filter { it.roomId != roomId }.map { it.roomId }.toList()
        return rooms.filter { otherQuickActionRoomIds.contains(it.id) }.map { room ->
            roomVisibleQuickActions.asSequence().filter { it.roomId == room.id }.map { it.copy(name = room.name) }.toList()
        }
    }
}
