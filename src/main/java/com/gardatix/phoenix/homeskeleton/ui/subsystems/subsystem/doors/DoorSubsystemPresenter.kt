/*
 * Builds the home screen's doors tile from the stream that queryDoorsHomeSubsystem returns.
 * onStart maps each DoorsHomeSubsystem emission to a lambda that edits a DoorsSubsystemViewState
 * and passes it to the base class's query. Each distinct door type gets one subtile, whose title,
 * icon, enabled flag, progress text and lock-all action are chosen by its type and by whether
 * everything of that type is closed. navigate logs an analytics event and routes to the home
 * access screen.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.doors

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.translations.DoorsLibResources
import com.gardatix.phoenix.doorslib.usecase.LockAllGarageDoors
import com.gardatix.phoenix.doorslib.usecase.LockAllGates
import com.gardatix.phoenix.doorslib.usecase.LockAllLocks
import com.gardatix.phoenix.homecompositelib.model.DoorsHomeSubsystem
import com.gardatix.phoenix.homecompositelib.usecase.QueryDoorsHomeSubsystem
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.DoorSubsystemTile
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.DoorsSubsystemViewState
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemBasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.translations.CommonTranslations

class DoorSubsystemPresenter(
    private val queryDoorsHomeSubsystem: QueryDoorsHomeSubsystem,
    private val doorsLibResources: DoorsLibResources,
    val commonTranslations: CommonTranslations,
    private val lockAllLocks: LockAllLocks,
    private val lockAllGarageDoors: LockAllGarageDoors,
    private val lockAllGates: LockAllGates
) : HomeSubsystemBasePresenter<DoorSubsystemContract.View, DoorsSubsystemViewState>(),
    DoorSubsystemContract.Presenter {

    /**
     * Starting state before any query result: house access label, locked yellow icon, the
     * positional flag false and no subtiles, so no per-type rows exist until onStart's query
     * emits.
     */
    override fun initialViewState() =
        DoorsSubsystemViewState(
            doorsLibResources.houseAccessLabel(),
            doorsLibResources.lockedYellowIcon(),
            false,
            doorSubtileList = emptyList()
        )

    override fun onStart() {
        // Each emission becomes a lambda that edits the state rather than a new state, and the
        // lambda leaves the title and icon fields from initialViewState untouched.
        queryDoorsHomeSubsystem()
            .map { doorsHomeSubsystem ->
                { viewState: DoorsSubsystemViewState ->
                    viewState.showErrorIcon = doorsHomeSubsystem.shouldShowAccessError
                    viewState.isErrorStatus = doorsHomeSubsystem.areAllDoorsOffline
                    // Status text is set only while every door is offline and is reset to null
                    // otherwise, so an earlier offline text does not linger once a device is back.
                    viewState.status =
                        if (doorsHomeSubsystem.areAllDoorsOffline) commonTranslations.offline() else null
                    viewState.doorSubtileList = doorsHomeSubsystem.toDoorSubtiles()
                }
            }
            .query()
    }

    /**
     * Makes one tile per entry of distinctAccessSystem, in that order; if that is empty the result
     * is an empty list, so no subtiles are shown.
     */
    private fun DoorsHomeSubsystem.toDoorSubtiles(): List<DoorSubsystemTile> {
        val list = ArrayList<DoorSubsystemTile>()
        for (accessSystem in distinctAccessSystem) {
            list.add(
                DoorSubsystemTile(
                    accessSystem,
                    accessSystem.mapToDoorTypeToTitle(this),
                    accessSystem.mapDoorTypeToIcon(this),
                    accessSystem.mapToDoorAction(),
                    mapDoorTypeToProgressStatus(accessSystem),
                    accessSystem.mapDoorTypeToEnabled(this)
                )
            )
        }
        return list
    }

    /**
     * Returns a deferred action, so the lock use case is only called and run when the action is
     * invoked; types other than LOCK, GARAGE_DOOR and GATE get a lambda that does nothing.
     */
    private fun DoorType.mapToDoorAction(): () -> Unit =
        when (this) {
            DoorType.LOCK -> { { runCommand(lockAllLocks()) } }
            DoorType.GARAGE_DOOR -> { { runCommand(lockAllGarageDoors()) } }
            DoorType.GATE -> { { runCommand(lockAllGates()) } }
            else -> { {} }
        }

    /**
     * Progress text appears only while that type's spinner flag is set; locks use lockingAll,
     * garages and gates share closingAll, and any other type gets null.
     */
    private fun DoorsHomeSubsystem.mapDoorTypeToProgressStatus(doorType: DoorType): String? =
        when (doorType) {
            DoorType.LOCK -> when {
                shouldShowDoorSpinner -> doorsLibResources.lockingAll()
                else -> null
            }
            DoorType.GARAGE_DOOR -> when {
                shouldShowGarageSpinner -> doorsLibResources.closingAll()
                else -> null
            }
            DoorType.GATE -> when {
                shouldShowGatesSpinner -> doorsLibResources.closingAll()
                else -> null
            }
            else -> null
        }

    /**
     * Example: for GARAGE_DOOR with areAllGaragesClosed true the title is allGaragesClosedLabel,
     * otherwise closeAllGaragesLabel; unknown types fall back to the lock-all label.
     */
    private fun DoorType.mapToDoorTypeToTitle(home: DoorsHomeSubsystem) =
        when (this) {
            DoorType.LOCK -> when {
                home.areAllDoorsClosed -> doorsLibResources.allDoorsAreLocked()
                else -> doorsLibResources.lockAllDoorsLabel()
            }
            DoorType.GARAGE_DOOR -> when {
                home.areAllGaragesClosed -> doorsLibResources.allGaragesClosedLabel()
                else -> doorsLibResources.closeAllGaragesLabel()
            }
            DoorType.GATE -> when {
                home.areAllGatesClosed -> doorsLibResources.allGatesClosedLabel()
                else -> doorsLibResources.closeAllGatesLabel()
            }
            else -> doorsLibResources.lockAllDoorsLabel()
        }

    /**
     * Reads the same closed flags as the title mapping, so for each type the icon and the text
     * switch together.
     */
    private fun DoorType.mapDoorTypeToIcon(home: DoorsHomeSubsystem) =
        when (this) {
            DoorType.LOCK -> when {
                home.areAllDoorsClosed -> doorsLibResources.allDoorsLockedIcon()
                else -> doorsLibResources.lockAllDoorsIcon()
            }
            DoorType.GARAGE_DOOR -> when {
                home.areAllGaragesClosed -> doorsLibResources.allGaragesClosedIcon()
                else -> doorsLibResources.closeAllGaragesIcon()
            }
            DoorType.GATE -> when {
                home.areAllGatesClosed -> doorsLibResources.allGatesClosedIcon()
                else -> doorsLibResources.closeAllGatesIcon()
            }
            else -> doorsLibResources.lockAllDoorsIcon()
        }

    /**
     * A tile is enabled only while something of its type is still open; once all are closed, or
     * for an unknown type, it is disabled.
     */
    private fun DoorType.mapDoorTypeToEnabled(home: DoorsHomeSubsystem) =
        when (this) {
            DoorType.LOCK -> !home.areAllDoorsClosed
            DoorType.GARAGE_DOOR -> !home.areAllGaragesClosed
            DoorType.GATE -> !home.areAllGatesClosed
            else -> false
        }


    /**
     * Logs the doorlocks tile-entry event first, then dispatches the routing action that shows the
     * home access screen.
     */
    override fun navigate() {
        Analytics.logEvent(EventName.HOME_DOORLOCKS_TILE_ENTER)
        dispatchRoutingAction(MainRouter::showHomeAccess)
    }
}
