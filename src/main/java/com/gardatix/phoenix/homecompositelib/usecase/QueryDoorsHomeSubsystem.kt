package com.gardatix.phoenix.homecompositelib.usecase

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.core.extension.hasItemsAndAll
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.doorslib.model.DoorCapability
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorWithState
import com.gardatix.phoenix.doorslib.usecase.QueryAllDoorsOffline
import com.gardatix.phoenix.doorslib.usecase.QueryAnyDoorHasError
import com.gardatix.phoenix.doorslib.usecase.QueryAvailableDoorTypes
import com.gardatix.phoenix.doorslib.usecase.QueryAvailableDoorTypesParams
import com.gardatix.phoenix.doorslib.usecase.QueryDoorTypeWithState
import com.gardatix.phoenix.doorslib.usecase.QueryDoorWithStateParams
import com.gardatix.phoenix.homecompositelib.model.DoorsHomeSubsystem
import io.reactivex.Flowable

class QueryDoorsHomeSubsystem(
    private val queryDoorTypeWithState: QueryDoorTypeWithState,
    private val queryAnyDoorHasError: QueryAnyDoorHasError,
    private val queryAllDoorsOffline: QueryAllDoorsOffline,
    private val queryAvailableDoorTypes: QueryAvailableDoorTypes
) : QueryUseCase<DoorsHomeSubsystem> {

    /**
     * combineLatest emits nothing until all seven sources have emitted once, then re-emits on any
     * change. The lambda's parameters follow the source order, so reordering only one side would
     * silently swap values of matching types, such as the two Booleans or the three door lists.
     */
    override operator fun invoke() = Flowable.combineLatest(
        queryDoorTypeWithState.invoke(QueryDoorWithStateParams(DoorType.LOCK)),
        queryDoorTypeWithState.invoke(QueryDoorWithStateParams(DoorType.GARAGE_DOOR)),
        queryDoorTypeWithState.invoke(QueryDoorWithStateParams(DoorType.GATE)),
        queryAnyDoorHasError(),
        queryAllDoorsOffline(),
        queryAvailableDoorTypes.invoke(QueryAvailableDoorTypesParams(true)),
        queryAvailableDoorTypes.invoke(QueryAvailableDoorTypesParams(false))
    ) { lockList, garageList, gateList, hasAnyDoorError, areAllDoorsOffline, listFeedback, listWithoutFeedback ->
        toDoorsSubsystem(
            lockList, garageList, gateList, hasAnyDoorError, areAllDoorsOffline, listFeedback, listWithoutFeedback
        )
    }

    // Spinner and closed state are only reported for door types whose doors all support closing.
    private fun toDoorsSubsystem(
        lockList: List<DoorWithState>,
        garageList: List<DoorWithState>,
        gateList: List<DoorWithState>,
        hasAnyDoorError: Boolean,
        areAllDoorsOffline: Boolean,
        listFeedback: List<DoorType>,
        listWithoutFeedback: List<DoorType>
    ): DoorsHomeSubsystem = with(lockList.hasItemsAndAll {
        it.door.capabilities.contains(
            DoorCapability.CLOSE
        )
    }) {
        // When hasItemsAndAll is false for locks, both flags are forced to false rather than read
        // from door states.
        val (lockShouldShowSpinner, lockIsClosed) = if (this) {
            Pair(lockList.shouldShowSpinner(), lockList.isDoorTypeClosed())
        } else {
            Pair(false, false)
        }
        // Garage doors and gates repeat the check against their own list, so one type failing it
        // leaves the others unaffected.
        val (garageShouldShowSpinner, garageIsClosed) = with(
            garageList.hasItemsAndAll {
                it.door.capabilities.contains(
                    DoorCapability.CLOSE
                )
            }
        ) {
            if (this) {
                Pair(garageList.shouldShowSpinner(), garageList.isDoorTypeClosed())
            } else {
                Pair(false, false)
            }
        }
        val (gateShouldShowSpinner, gateIsClosed) = with(
            gateList.hasItemsAndAll {
                it.door.capabilities.contains(
                    DoorCapability.CLOSE
                )
            }
        ) {
            if (this) {
                Pair(gateList.shouldShowSpinner(), gateList.isDoorTypeClosed())
            } else {
                Pair(false, false)
            }
        }
        // Arguments are positional, so their order must match the constructor's. The types without
        // feedback reach it only as a Box of whether that list is non-empty.
        DoorsHomeSubsystem(
            lockShouldShowSpinner,
            lockIsClosed,
            garageShouldShowSpinner,
            garageIsClosed,
            gateShouldShowSpinner,
            gateIsClosed,
            hasAnyDoorError,
            areAllDoorsOffline,
            listFeedback,
            Box(listWithoutFeedback.isNotEmpty())
        )
    }

    /**
     * True only when every door reports closed; one closed door plus one closing door gives false.
     */
    private fun List<DoorWithState>.isDoorTypeClosed() =
        all { it.doorState.isClosed() }

    /**
     * True if any door is closing, so that same closed-plus-closing pair shows the spinner.
     */
    private fun List<DoorWithState>.shouldShowSpinner() =
        any { it.doorState.isClosing() }
}
