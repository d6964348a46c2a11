package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorList
import com.gardatix.phoenix.doorslib.model.DoorStateList
import com.gardatix.phoenix.doorslib.model.DoorWithState
import com.gardatix.phoenix.doorslib.source.DoorsSource
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 *  This use case returns a list of doors for a single door type (locks, garage doors, etc.)
 *  along with their current state.
 */
class QueryDoorTypeWithState(private val doorsSource: DoorsSource)
    : QueryUseCaseWithParam<QueryDoorWithStateParams, List<DoorWithState>> {

    /**
     * Sorts the merged results by door name.
     */
    private val comparator = NaturalStringComparator<DoorWithState>({ it.door.name })

    override operator fun invoke(param: QueryDoorWithStateParams): Flowable<List<DoorWithState>> {
        // Emits nothing until both door and state sources have emitted once, then re-merges on a
        // change to either. A merged list equal to the previous one is dropped.
        return Flowable.combineLatest(
                doorsSource.getAllDoors(),
                doorsSource.getAllDoorStates(),
                BiFunction { doorList, doorStates -> mergeDoorWithStates(doorList, doorStates, param) }
        ).distinctUntilChanged()
    }

    // Merges a list of doors with a list of door states into a list of doors with states.
    private fun mergeDoorWithStates(doorList: DoorList,
                                    doorStates: DoorStateList,
                                    params: QueryDoorWithStateParams): List<DoorWithState> {
        // If two states share a doorId, the last one in the list wins.
        val stateLookup = doorStates.states.associateBy { it.doorId }

        // Doors with no state are dropped first, so the !! below cannot fail. A null roomId
        // matches every room.
        return doorList.doors.asSequence()
                .filter { stateLookup.containsKey(it.id) }
                .filter { it.type == params.type && (params.roomId == null || params.roomId == it.roomId) }
                .filter { it.isConfigured }
                .map { DoorWithState(it, stateLookup[it.id]!!) }
                .sortedWith(comparator)
                .toList()
    }
}
