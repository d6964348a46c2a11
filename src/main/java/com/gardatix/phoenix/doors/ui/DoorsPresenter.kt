/*
 * Drives a door-control screen that shows either every door or, when a door type is given, only
 * doors of that type, optionally narrowed to one room. Each use-case stream is mapped into a
 * function that mutates DoorsViewState and is passed to query, while lock, unlock and toggle
 * commands go through runCommand. onStart picks the list stream, watches subsystem visibility on
 * the all-doors screen, and loads a room-based title when a room id is present. Navigation goes
 * out through dispatchRoutingAction.
 */
package com.gardatix.phoenix.doors.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.core.extension.hasItemsAndAll
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.doorslib.model.DoorCapability
import com.gardatix.phoenix.doorslib.model.DoorErrorType
import com.gardatix.phoenix.doorslib.model.DoorOperationalState
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorWithState
import com.gardatix.phoenix.doorslib.translations.DoorsLibResources
import com.gardatix.phoenix.doorslib.usecase.LockAllDoors
import com.gardatix.phoenix.doorslib.usecase.LockDoorType
import com.gardatix.phoenix.doorslib.usecase.LockDoorType.LockAccessTypeParams
import com.gardatix.phoenix.doorslib.usecase.QueryDoorTypeWithState
import com.gardatix.phoenix.doorslib.usecase.QueryDoorWithStateParams
import com.gardatix.phoenix.doorslib.usecase.QueryDoorsWithState
import com.gardatix.phoenix.doorslib.usecase.SendCommandToDoor
import com.gardatix.phoenix.doorslib.usecase.SendCommandToDoorParams
import com.gardatix.phoenix.doorslib.usecase.UnlockAllDoors
import com.gardatix.phoenix.doorslib.usecase.UnlockDoorType
import com.gardatix.phoenix.doorslib.usecase.UnlockDoorType.UnlockAccessTypeParams
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.ShouldShowDoorsSubsystem
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.usecase.QueryRoom
import io.reactivex.Flowable
import kotlin.random.Random

/**
 * A null doorType puts the presenter in all-doors mode; roomId is passed on to the type-filtered
 * queries and commands and to the room title lookup.
 */
class DoorsPresenter(
    private val doorType: DoorType?,
    private val roomId: Int?,
    private val doorsLibResources: DoorsLibResources,
    private val queryRoom: QueryRoom,
    private val lockAllDoors: LockAllDoors,
    private val unlockAllDoors: UnlockAllDoors,
    private val sendCommandToDoor: SendCommandToDoor,
    private val queryDoorsWithState: QueryDoorsWithState,
    private val shouldShowDoorsSubsystem: ShouldShowDoorsSubsystem,
    private val queryDoorTypeWithState: QueryDoorTypeWithState,
    private val lockDoorType: LockDoorType,
    private val unLockDoorType: UnlockDoorType
) : BasePresenter<DoorsContract.View, DoorsViewState, MainRouter>(),
    DoorsContract.Presenter {

    private val random: Random = Random(100)

    /**
     * Starts with an empty door list; the other two constructor arguments are null and true.
     */
    override fun initialViewState(): DoorsViewState =
        DoorsViewState(emptyList(), null, true)

    override fun onStart() {

        // queryViewModels returns Unit, which is non-null, so the elvis branch runs only when
        // doorType is null; exactly one list stream is started.
        doorType?.let { queryViewModels(it, roomId) } ?: queryAllDoors()
        // Mark the doors screen for closing when the doors subsystem gets hidden
        if (doorType == null) {
            // Only false emissions pass the filter, so the screen is marked for closing only when
            // the subsystem is hidden; the subscription is tracked through addDisposable.
            shouldShowDoorsSubsystem()
                .filter { show -> !show }
                .subscribeOn(backgroundScheduler)
                .subscribe {
                    dispatchRoutingAction {
                        it.markForClosing("DoorsBackStack")
                    }
                }.also { addDisposable(it) }
        }

        roomId?.let {
            // Each room emission sets the details title; for an all-doors screen getDetailsTitle
            // returns null, so the title stays null.
            query(
                queryRoom(it)
                    .map { room ->
                        { vs: DoorsViewState ->
                            vs.detailsTitle = getDetailsTitle(doorType, room.name)
                        }
                    }
            )
        }

    }

    override fun lockAll() {
        // The analytics event is logged before the command starts; lockAllDoors takes no
        // arguments, so the room and type filters are not applied.
        Analytics.logEvent(
            EventName.DOORLOCKS_SCENE_TRIGGER,
            EventParameter(EventParameterName.SCENE_NAME, "lockAll")
        )
        runCommand(lockAllDoors())
    }

    override fun unlockAll() {
        Analytics.logEvent(
            EventName.DOORLOCKS_SCENE_TRIGGER,
            EventParameter(EventParameterName.SCENE_NAME, "unlockAll")
        )
        runCommand(unlockAllDoors())
    }

    /**
     * The door's current state and capabilities are forwarded unchanged inside
     * SendCommandToDoorParams.
     */
    override fun toggleDoor(
        doorId: Int,
        doorType: DoorType,
        doorOperationalState: DoorOperationalState,
        doorCapabilities: List<DoorCapability>
    ) {
        runCommand(
            sendCommandToDoor(
                SendCommandToDoorParams(
                    doorId,
                    doorType,
                    doorOperationalState,
                    doorCapabilities
                )
            )
        )
    }

    override fun close() {
        dispatchRoutingAction {
            it.goBack()
        }
    }

    /**
     * Low battery and jammed come from the error list containing those error types; offline,
     * manually stopped and object-in-path come from the state's own helpers.
     */
    private fun toDoorViewModel(doorWithState: DoorWithState) =
        DoorViewModel(
            doorWithState.door.id,
            doorWithState.door.name,
            doorWithState.doorState.state,
            doorWithState.door.capabilities,
            isBatteryLow = doorWithState.doorState.errors.contains(DoorErrorType.LOW_BATTERY),
            isOffline = doorWithState.doorState.isOffline(),
            doorType = doorWithState.door.type,
            isJammed = doorWithState.doorState.errors.contains(DoorErrorType.JAMMED),
            isManuallyStopped = doorWithState.doorState.isManuallyStopped(),
            objectInPath = doorWithState.doorState.isObjectInPath()
        )

    /**
     * Every emitted list replaces viewModels wholesale; unlike queryViewModels, shouldShowScene is
     * not touched here.
     */
    private fun queryAllDoors() {
        // update state
         queryDoorsWithState().map { doorWithState ->
            { vs: DoorsViewState ->
                vs.viewModels =
                    doorWithState.map { toDoorViewModel(it) }


            }
        }.also {
            query(it)
        }
    }

    /**
     * Does nothing unless the presenter was built with a doorType and type is non-null; the
     * command uses the type argument, not the field. For example, on a LOCK screen lockAll(GATE)
     * sends a gate lock command for roomId. Other types are ignored.
     */
    override fun lockAll(type: DoorType?) {
        doorType?.let {
            if (type != null) {
                when (type) {
                    DoorType.LOCK -> runCommand(lockDoorType(LockAccessTypeParams(DoorType.LOCK, roomId)))
                    DoorType.GATE -> runCommand(lockDoorType(LockAccessTypeParams(DoorType.GATE, roomId)))
                    DoorType.GARAGE_DOOR -> runCommand(lockDoorType(LockAccessTypeParams(DoorType.GARAGE_DOOR, roomId )))
                    else -> {}
                }
            }
        }

    }

    /**
     * Mirrors lockAll(type): requires a non-null doorType field and a non-null argument, and acts
     * only for LOCK, GATE and GARAGE_DOOR.
     */
    override fun unlockAll(type: DoorType?) {
        doorType?.let {
            if (type != null) {
                when (type) {
                    DoorType.LOCK -> runCommand(unLockDoorType(UnlockAccessTypeParams(DoorType.LOCK, roomId )))
                    DoorType.GATE -> runCommand(unLockDoorType(UnlockAccessTypeParams(DoorType.GATE, roomId)))
                    DoorType.GARAGE_DOOR -> runCommand(unLockDoorType(UnlockAccessTypeParams(DoorType.GARAGE_DOOR, roomId)))
                   else -> {}
                }
            }
        }
    }

    /**
     * Unsupported types yield Flowable.empty, so no state change is ever emitted and the view
     * keeps its initial empty list.
     */
    private fun queryViewModels(doorType: DoorType, roomId: Int?) {
        val doorsWithState = when (doorType) {
            DoorType.LOCK -> queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.LOCK, roomId))
            DoorType.GATE -> queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.GATE, roomId))
            DoorType.GARAGE_DOOR -> queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.GARAGE_DOOR, roomId ))
            else -> Flowable.empty<List<DoorWithState>>()
        }.map { doorsWithStates ->
            { vs: DoorsViewState ->
                vs.viewModels =
                    doorsWithStates.map { doorState ->
                        toDoorViewModel(doorState)
                    }
                // shouldShowScene comes from hasItemsAndAll over the list, with each door checked
                // for having both the CLOSE and OPEN capabilities.
                vs.shouldShowScene = doorsWithStates.hasItemsAndAll {
                    it.door.capabilities.containsAll(
                        listOf(DoorCapability.CLOSE, DoorCapability.OPEN)
                    )
                }
            }
        }

        query(doorsWithState)
    }



    /**
     * Only the LOCK title uses the room name. For example, LOCK in room "Hall" gives
     * lockDetailsTitle("Hall"), while gate and garage titles ignore it. A null or other type gives
     * null.
     */
    private fun getDetailsTitle(doorType: DoorType?, roomName: String) =
        doorType?.let {
            when (doorType) {
                DoorType.LOCK -> doorsLibResources.lockDetailsTitle(roomName)
                DoorType.GARAGE_DOOR -> doorsLibResources.garageDoorDetailsTitle()
                DoorType.GATE -> doorsLibResources.gatesDetailsTitle()
                else -> null
            }
        } ?: null
}
