/*
 * Merges the latest full quick-action list, whole-house list and room list into the home screen's
 * quick actions. Whole-house actions marked visible at WHOLE_HOUSE_ID come first, then room
 * actions renamed to their room's name and kept only when also marked visible there. The result is
 * capped at MAX_NUMBER_OF_QUICK_ACTIONS. The combined stream is built once at construction, and
 * invoke returns that same instance to every caller.
 */
package com.gardatix.phoenix.quickactionscompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.quickactionslib.model.QuickAction
import com.gardatix.phoenix.quickactionslib.usecase.QueryAllQuickActions
import com.gardatix.phoenix.quickactionslib.usecase.QueryWholeHouseQuickActions
import com.gardatix.phoenix.quickactionslib.usecase.WHOLE_HOUSE_ID
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.usecase.QueryRooms

import io.reactivex.Flowable
import io.reactivex.functions.Function3

class QueryVisibleHomeQuickActions(
        queryAllQuickActions: QueryAllQuickActions,
        queryWholeHouseQuickActions: QueryWholeHouseQuickActions,
        queryRooms: QueryRooms
) : QueryUseCase<List<QuickAction>> {
    /**
     * combineLatest emits nothing until all three sources have emitted once, then recomputes on
     * each new value; distinctUntilChanged drops a result equal to the previous list.
     */
    private val wholeHouseQuickActions: Flowable<List<QuickAction>> = Flowable.combineLatest<List<QuickAction>, List<QuickAction>, List<Room>, List<QuickAction>>(
            queryAllQuickActions(),
            queryWholeHouseQuickActions(),
            queryRooms(),
            Function3 { allQuickActions, wholeHouseQuickActions, rooms -> toHomeQuickActions(allQuickActions, wholeHouseQuickActions, rooms) }
    ).distinctUntilChanged().shareReplayLatest()

    override fun invoke(): Flowable<List<QuickAction>> = wholeHouseQuickActions

    // -2 stands for the whole house
    private fun toHomeQuickActions(allQuickActions: List<QuickAction>, wholeHouseQuickActions: List<QuickAction>, rooms: List<Room>): List<QuickAction> {
        val homeQuickActions = ArrayList<QuickAction>()
        homeQuickActions.addAll(wholeHouseQuickActions.filter { it.visibleInRooms.contains(WHOLE_HOUSE_ID) })
        val otherRoomsQuickActions = getOtherRoomsQuickActions(allQuickActions, rooms)
        homeQuickActions.addAll(otherRoomsQuickActions.flatten().filter { it.visibleInRooms.contains(WHOLE_HOUSE_ID) })
        // With 25 visible whole-house actions, take keeps only the first 20, so no room action
        // appears.
        return  homeQuickActions.take(MAX_NUMBER_OF_QUICK_ACTIONS)
    }
    private fun getOtherRoomsQuickActions(allQuickActions: List<QuickAction>, rooms: List<Room>): List<List<QuickAction>> {
        val otherQuickActionRoomIds = allQuickActions.asSequence().filter { it.roomId != WHOLE_HOUSE_ID }.map { it.roomId }.toList()
        // Room actions are grouped in the order of rooms, not of allQuickActions; an action whose
        // roomId matches no Room is dropped.
        return rooms.filter { otherQuickActionRoomIds.contains(it.id) }.map { room ->
            allQuickActions.asSequence().filter { it.roomId == room.id }.map { it.copy(name = room.name) }.toList()
        }
    }
}
