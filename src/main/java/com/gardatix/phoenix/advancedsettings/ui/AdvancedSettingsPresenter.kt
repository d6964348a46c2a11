/*
 * Backs the advanced settings screen: onStart builds three independent reactive streams, each
 * emitting a lambda that mutates AdvancedSettingsViewState, and hands each to query. The streams
 * cover the subsystem list with interrupts support, the active home's rooms with hidden and
 * do-not-disturb flags, and whether room do-not-disturb is offered at all. User actions either run
 * hide, unhide or enable commands through runCommand or dispatch navigation on MainRouter. Command
 * results are not written to the state here; only the streams from onStart update the view.
 */
package com.gardatix.phoenix.advancedsettings.ui

import com.gardatix.phoenix.advancedsettings.usecase.QuerySubsystemViewModels
import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.defaultroomlib.usecase.QueryDefaultRoomId
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.HideSubsystemForActiveHome
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.UnhideSubsystemForActiveHome
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.interruptscompositelibskeleton.model.InterruptableZone
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryCurrentInterruptZone
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableRoomZones
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptsRoomLevelEnabled
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.SetInterruptsRoomLevelEnabled
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomhiddencompositelib.usecase.HideRoomForActiveHome
import com.gardatix.phoenix.roomhiddencompositelib.usecase.UnhideRoomForActiveHome
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.usecase.QueryHiddenRoomIdsForHome
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import com.gardatix.phoenix.roomscompositelib.usecase.QuerySupportsRoomDoNotDisturb
import com.gardatix.phoenix.securitycompositelib.usecase.HideSecuritySystem
import com.gardatix.phoenix.securitycompositelib.usecase.UnhideSecuritySystem

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4

/**
 * Every collaborator is a use case that returns a stream or a command; the presenter only combines
 * their results and chooses which to call.
 */
class AdvancedSettingsPresenter(
    private val unhideSubsystemForActiveHome: UnhideSubsystemForActiveHome,
    private val hideSubsystemForActiveHome: HideSubsystemForActiveHome,
    private val querySubsystemViewModels: QuerySubsystemViewModels,
    private val queryIsApiSupported: QueryIsApiSupported,
    private val queryRooms: QueryRooms,
    private val queryActiveHome: QueryActiveHome,
    internal val queryCurrentInterruptZone: QueryCurrentInterruptZone,
    private val hideRoomForActiveHome: HideRoomForActiveHome,
    private val unhideRoomForActiveHome: UnhideRoomForActiveHome,
    private val hideSecuritySystem: HideSecuritySystem,
    private val unhideSecuritySystem: UnhideSecuritySystem,
    private val queryHiddenRoomIdsForHome: QueryHiddenRoomIdsForHome,
    private val queryDefaultRoomId: QueryDefaultRoomId,
    private val setInterruptsRoomLevelEnabled: SetInterruptsRoomLevelEnabled,
    private val queryInterruptsRoomLevelEnabled: QueryInterruptsRoomLevelEnabled,
    private val querySupportsRoomDoNotDisturb: QuerySupportsRoomDoNotDisturb,
    private val queryInterruptableRoomZones: QueryInterruptableRoomZones
) : BasePresenter<AdvancedSettingsContract.View, AdvancedSettingsViewState, MainRouter>(),
    AdvancedSettingsContract.Presenter {

    override fun initialViewState(): AdvancedSettingsViewState {
        return AdvancedSettingsViewState(
            false,
            emptyList(),
            emptyList(),
            true,
            false
        )
    }

    /**
     * Each of the three streams is passed to query on its own, so one slow source does not hold
     * back updates from the other two.
     */
    override fun onStart() {

        // query subsystem list
        val subsystemListQuery =
            queryIsApiSupported.invoke(
                QueryIsApiSupported.Param(
                    RpcApiType.INTERRUPTS,
                    RpcApiVersions.Interrupts.ONE.value
                )
            ).switchMap {
                // Only a connected result continues. NotConnected maps to a Flowable that never
                // emits, so the list waits until a later connected result arrives. For example,
                // NotConnected followed by ApiSupported gives nothing at first, then the list with
                // serverSupportsInterrupts true. Because switchMap is used, each new support
                // result drops the previous subsystem subscription.
                when (it) {
                    QueryIsApiSupported.Result.NotConnected -> Flowable.never<Boolean>()
                    QueryIsApiSupported.Result.ApiSupported -> true.asFlowable()
                    QueryIsApiSupported.Result.ApiNotSupported -> {
                        false.asFlowable()
                    }
                }
            }.switchMap { serverSupportsInterrupts ->
                querySubsystemViewModels()
                    .map { subsystemList ->
                        toViewState(serverSupportsInterrupts, subsystemList)
                    }
            }
        query(subsystemListQuery)

        // query room list
        val roomListQuery = queryActiveHome()
            .switchMap { home ->
                Flowable.combineLatest(
                    queryRooms(),
                    queryHiddenRoomIdsForHome(home.id),
                    queryDefaultRoomId(),
                    queryInterruptsRoomLevelEnabled(),
                    Function4(::toRoomListViewState)
                )
            }
        query(roomListQuery)

        val supportsDoNotDisturbQuery =
            Flowable.combineLatest(
                querySupportsRoomDoNotDisturb(),
                queryInterruptableRoomZones(),
                BiFunction(::toDoNotDisturbViewState)
            )
        query(supportsDoNotDisturbQuery)
    }

    /**
     * Returns a mutation of the state rather than a new state object, so it only overwrites these
     * two fields and leaves the room and do-not-disturb fields as they were.
     */
    private fun toViewState(
        serverSupportsInterrupts: Boolean,
        subsystemList: List<SubsystemViewModel>
    ): (AdvancedSettingsViewState) -> Unit = {
        it.serverSupportsInterrupts = serverSupportsInterrupts
        it.subsystemList = subsystemList
    }

    /**
     * Do-not-disturb is offered only when it is supported and at least one zone exists. For
     * example, support true with an empty zone list gives false.
     */
    private fun toDoNotDisturbViewState(
        supportsRoomDoNotDisturb: Boolean,
        interruptableRoomZones: List<InterruptableZone>
    ): (AdvancedSettingsViewState) -> Unit = {
        it.homeSupportsDoNotDisturb = supportsRoomDoNotDisturb && interruptableRoomZones.isNotEmpty()
    }

    /**
     * The default room is never listed, and a room is marked visible when its id is not among the
     * hidden ids. For example, rooms 1, 2 and 3 with default 1 and hidden [3] give room 2 visible
     * and room 3 not visible. The hidden-id lookup is a List.contains call, made once per room.
     */
    private fun toRoomListViewState(
        rooms: List<Room>,
        hiddenRoomsId: List<RoomId>,
        defaultRoomId: RoomId,
        showDoNotDisturb: Boolean
    ): (AdvancedSettingsViewState) -> Unit = {
        it.roomsList = rooms
            .asSequence()
            .filter { room ->
                room.id != defaultRoomId
            }
            .map { room ->
                RoomViewModel(room.id, room.name, !hiddenRoomsId.contains(room.id))
            }
            .toList()
        it.roomDoNotDisturbEnabled = showDoNotDisturb
    }

    /**
     * Checks Interrupts API version THREE once, using the first result; firstOrError errors if the
     * stream completes without emitting. NotConnected does nothing. ApiSupported routes to
     * showNaxInterrupts for the current interrupt zone. ApiNotSupported routes to the plain
     * interrupts screen.
     */
    override fun showInterrupts() {
        val system3Query = queryIsApiSupported.invoke(
            QueryIsApiSupported.Param(
                RpcApiType.INTERRUPTS,
                RpcApiVersions.Interrupts.THREE.value
            )
        ).firstOrError().flatMapCompletable {
            when (it) {
                QueryIsApiSupported.Result.NotConnected -> Completable.complete()
                QueryIsApiSupported.Result.ApiSupported -> {
                    // The zone lookup is started as a separate command inside this action, so the
                    // outer command completes without waiting for the zone lookup or the
                    // navigation.
                    Completable.fromAction {
                        val system3DefaultZoneCommand = queryCurrentInterruptZone()
                            .firstOrError()
                            .flatMapCompletable { defaultInterruptableZone ->
                                Completable.fromAction {
                                    dispatchRoutingAction {
                                        it.showNaxInterrupts(
                                            defaultInterruptableZone.zoneName,
                                            defaultInterruptableZone.zoneId
                                        )
                                    }
                                }
                            }
                        runCommand(system3DefaultZoneCommand)
                    }
                }
                QueryIsApiSupported.Result.ApiNotSupported -> {
                    Completable.fromAction {
                        dispatchRoutingAction(MainRouter::showInterrupts)
                    }
                }
            }
        }
        runCommand(system3Query)
    }

    override fun showColorMode() {
        // The analytics event is logged before navigation, so every tap is counted whether or not
        // the route succeeds.
        Analytics.logEvent(EventName.MORE_CHANGE_COLOR_MODE)
        dispatchRoutingAction(MainRouter::showChangeColorMode)
    }

    override fun back() {
        dispatchRoutingAction(MainRouter::closeAdvancedSettings)
    }

    /**
     * isVisible true unhides the room and false hides it, in both cases for the active home only.
     */
    override fun toggleRoomVisibility(roomId: RoomId, isVisible: Boolean) {
        runCommand(
            if (isVisible) {
                unhideRoomForActiveHome(roomId)
            } else {
                hideRoomForActiveHome(roomId)
            }
        )
    }

    override fun toggleSubsystemVisibility(
        subsystemType: SubsystemType,
        isVisible: Boolean,
        subsystemId: SecuritySubsystemId?
    ) {
        // A security subsystem goes through the per-system security use cases only when it carries
        // an id. A security subsystem with a null id falls back to hiding or unhiding by type,
        // like any other subsystem.
        if (subsystemType == SubsystemType.SECURITY && subsystemId != null) {
            toggleSecurityVisibility(isVisible, subsystemId)
        } else {
            toggleSubsystemVisibility(subsystemType, isVisible)
        }
    }

    private fun toggleSubsystemVisibility(
        subsystemType: SubsystemType,
        isVisible: Boolean
    ) {
        runCommand(
            if (isVisible) {
                unhideSubsystemForActiveHome(subsystemType)
            } else {
                hideSubsystemForActiveHome(subsystemType)
            }
        )
    }

    /**
     * Unlike the by-type branch, this one hides or unhides a single security system, identified by
     * subsystemId.
     */
    private fun toggleSecurityVisibility(isVisible: Boolean, subsystemId: SecuritySubsystemId) {
        if (isVisible) {
            runCommand(unhideSecuritySystem(subsystemId))
        } else {
            runCommand(hideSecuritySystem(subsystemId))
        }
    }

    /**
     * Only SECURITY rows have a click action, and clickId is passed to showHideSecurityAreas
     * unchanged. Any other type throws IllegalArgumentException, so the view must forward clicks
     * for security rows only.
     */
    override fun handleSubsystemClick(subsystemType: SubsystemType, clickId: Int) {
        when (subsystemType) {
            SubsystemType.SECURITY -> {
                dispatchRoutingAction {
                    it.showHideSecurityAreas(clickId)
                }
            }
            else -> throw IllegalArgumentException("No click event for subsystem type $subsystemType")
        }
    }

    /**
     * Runs the enable or disable command only; the view state itself changes only when
     * queryInterruptsRoomLevelEnabled, read in onStart, emits a new value.
     */
    override fun toggleShowDoNotDisturb(isVisible: Boolean) {
        runCommand(
            setInterruptsRoomLevelEnabled(isVisible)
        )
    }
}
