/*
 * Combines the latest door lists for locks, garage doors and gates into one stream of available
 * door types. Each type is queried through queryDoorTypeWithState, and whenever any of the three
 * lists changes, the three latest lists and the param go to toAvailableAccessSystems, which hands
 * them to one of two top-level helpers chosen by the feedback flag.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorType.GARAGE_DOOR
import com.gardatix.phoenix.doorslib.model.DoorType.GATE
import com.gardatix.phoenix.doorslib.model.DoorType.LOCK
import com.gardatix.phoenix.doorslib.model.DoorWithState
import io.reactivex.Flowable
import io.reactivex.functions.Function3

/**
 * Use case that queries all of the available door types (Lock, Garage door, Gate).
 * It is possible to additionally filter available types by an input parameter.
 *
 * @see QueryAvailableDoorTypesParams
 */
class QueryAvailableDoorTypes(
    private val queryDoorTypeWithState: QueryDoorTypeWithState
) : QueryUseCaseWithParam<QueryAvailableDoorTypesParams, List<DoorType>> {

    override fun invoke(param: QueryAvailableDoorTypesParams): Flowable<List<DoorType>> {
        // combineLatest emits nothing until all three sources have emitted once; after that each
        // emission recomputes the list, and distinctUntilChanged drops a result equal to the
        // previous one, such as a lock state change that leaves the same types.
        return Flowable.combineLatest(
            queryDoorTypeWithState(QueryDoorWithStateParams(LOCK)),
            queryDoorTypeWithState(QueryDoorWithStateParams(GARAGE_DOOR)),
            queryDoorTypeWithState(QueryDoorWithStateParams(GATE)),
            Function3 { locksWithState, garageDoorsWithState, gatesWithState ->
                toAvailableAccessSystems(
                    locksWithState,
                    garageDoorsWithState,
                    gatesWithState,
                    param
                )
            }
        ).distinctUntilChanged()
    }

    private fun toAvailableAccessSystems(
        locksWithState: List<DoorWithState>,
        garageDoorsWithState: List<DoorWithState>,
        gatesWithState: List<DoorWithState>,
        param: QueryAvailableDoorTypesParams
    ): List<DoorType> =
        if (param.withFeedBackSupported) {
            // Feedback mode keeps a type only when its list passes the helper's hasItemsAndAll
            // check on the CLOSE capability.
            getDoorTypesWithFeedbackCapability(
                locksWithState,
                garageDoorsWithState,
                gatesWithState
            )
        } else {
            // Here a type is kept whenever its list is non-empty, whatever the doors'
            // capabilities.
            getDoorTypesWithoutFeedbackCapability(
                locksWithState,
                garageDoorsWithState,
                gatesWithState
            )
        }
}
