package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorWithState
import io.reactivex.Flowable
import io.reactivex.functions.Function3

/**
 * Returns an observable that streams a list of [DoorWithState].  It combines the locks, garage doors
 * and gates.  Use this when you need the full list of doors.
 */
class QueryDoorsWithState(queryDoorTypeWithState: QueryDoorTypeWithState)
    : QueryUseCase<List<DoorWithState>> {

    val doorsWithState: Flowable<List<DoorWithState>>

    init {
        val doorsLock = queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.LOCK))
        val doorsGarage = queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.GARAGE_DOOR))
        val doorsGate = queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.GATE))

        // Emits only after all three types have produced a list. A change to any type rebuilds the
        // whole combined list.
        val source = Flowable.combineLatest(
            doorsLock,
            doorsGarage,
            doorsGate,
            Function3<List<DoorWithState>, List<DoorWithState>, List<DoorWithState>, List<DoorWithState>> { a, b, c -> combineDoorLists(a, b, c)  }
        ).distinctUntilChanged()

        // Built once in init, so every invoke returns this same stream instance.
        doorsWithState = source.shareReplayLatest()
    }

    // Entry point to use the use case
    override operator fun invoke(): Flowable<List<DoorWithState>> {
        return doorsWithState
    }

    private fun combineDoorLists(locks: List<DoorWithState>,
                                 garage: List<DoorWithState>,
                                 gates: List<DoorWithState>): List<DoorWithState> {
        // Keeps the groups in order: locks, garage doors, then gates. Within each group the name
        // order from the query is kept.
        return listOf(locks, garage, gates).flatten()
    }
}
