/*
 * Drives the chimes-devices screen for one named zone by turning reactive queries into view-state
 * mutations and user actions into commands. In onStart, the zone stream combined with the
 * interaction ids sets the zone name and volume fields, while a separate interrupts stream
 * replaces the device list. Each stream emits lambdas that are handed to query. Toggles and volume
 * changes become Completables passed to runCommand, and navigation goes through
 * dispatchRoutingAction.
 */
package com.gardatix.phoenix.naxchimesdevices.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import com.gardatix.phoenix.interruptscompositelibskeleton.model.InterruptableZone
import com.gardatix.phoenix.interruptscompositelibskeleton.model.ZoneType
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.DisableInterruptsForInterruptableZone
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.DisableInterruptsForInterruptableZonesParams
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.EnableInterruptsForInterruptableZone
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.EnableInterruptsForInterruptableZonesParams
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableZoneByName
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptsForInterruptZone
import com.gardatix.phoenix.interruptslib.model.InterruptRoomCapability
import com.gardatix.phoenix.interruptslib.model.InterruptWithStatus
import com.gardatix.phoenix.interruptslib.usecase.SetChimeVolume
import com.gardatix.phoenix.interruptslib.usecase.SetChimeVolumeParams
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class NAXChimesDevicesPresenter(private val zoneName: String,
                                private val zoneId: Int,
                                private val setChimeVolume: SetChimeVolume,
                                private val enableInterruptsForInterruptableZone: EnableInterruptsForInterruptableZone,
                                private val disableInterruptsForInterruptableZone: DisableInterruptsForInterruptableZone,
                                private val queryInterruptableZoneByName: QueryInterruptableZoneByName,
                                private val queryInterruptsForInterruptZone: QueryInterruptsForInterruptZone,
                                private val interactionTracker: InteractionTracker) :
        BasePresenter<NAXChimesDevicesContract.View, NAXChimesDevicesViewState, MainRouter>(),
        NAXChimesDevicesContract.Presenter {

    /**
     * Starts with a blank zone name, no devices, volume unsupported and a null volume until the
     * query streams emit.
     */
    override fun initialViewState() = NAXChimesDevicesViewState("", listOf(), false, null)

    override fun onStart() {

        // combineLatest waits until both sources have emitted once, then rebuilds the mutation on
        // every later emission of either, so starting or ending an interaction recomputes
        // currentVolume without needing a new zone value.
        val zoneViewStateChange: Flowable<(NAXChimesDevicesViewState) -> Unit> =
                Flowable.combineLatest(queryInterruptableZoneByName.invoke(zoneName),
                        interactionTracker.interactionIds(), BiFunction(this::toViewState))

        query(zoneViewStateChange)

        // Kept separate because this lambda writes only devices, leaving the zone fields to the
        // other stream.
        val devicesViewStateChange: Flowable<(NAXChimesDevicesViewState) -> Unit> =
                queryInterruptsForInterruptZone.invoke(zoneName)
                        .map { interrupts ->
                            { viewState: NAXChimesDevicesViewState ->
                                viewState.devices = interrupts.map(::toToggleViewModel)
                            } }
        query(devicesViewStateChange)
    }

    override fun onMoreOptionClicked(interruptId: Int) {
        // Uses the constructor's zoneId, not an id from the zone query.
        dispatchRoutingAction { it.showNaxChimes(interruptId, zoneId) }
    }

    private fun toViewState(interruptableZone: InterruptableZone,
                            interactionIds: Map<Int, Int>): (NAXChimesDevicesViewState) -> Unit {
        // Returns a deferred mutation, not a state. For example, after startInteractionTracking(0)
        // the ids map holds key 0 (VOLUME_INTERACTION), so currentVolume becomes null; once a
        // later map lacks key 0, zoneVolume is written again.
        return { viewState ->
            with(viewState) {
                currentZone = interruptableZone.zoneName
                supportsVolume = interruptableZone.zoneCapability.contains(
                        InterruptRoomCapability.CHIME_VOLUME)
                // While the volume control is being interacted with, don't overwrite its value
                currentVolume = if (interactionIds.containsKey(VOLUME_INTERACTION)) null
                                else interruptableZone.zoneVolume
            }
        }
    }

    /**
     * The first argument is the interrupt's id, so each interrupt gets its own value.
     */
    internal fun toToggleViewModel(interruptWithStatus: InterruptWithStatus) =
            NAXChimeDeviceViewModel(interruptWithStatus.interrupt.id,
                    interruptWithStatus.interrupt.id, interruptWithStatus.interrupt.chimeName,
                    interruptWithStatus.interrupt.message, interruptWithStatus.isEnabled)


    /**
     * toViewState checks this id, so the volume control must pass VOLUME_INTERACTION (0) to keep
     * its value from being overwritten.
     */
    override fun startInteractionTracking(id: Int) {
        interactionTracker.interactionStart(id)
    }

    override fun endInteractionTracking(id: Int) {
        interactionTracker.interactionEnd(id)
    }



    /**
     * Sends a one-element list holding interruptId for this zone name; true enables it and false
     * disables it.
     */
    override fun onSwitchToggle(id: Int, interruptId: Int, isChecked: Boolean) {
        val action =
                if (isChecked) enableInterruptsForInterruptableZone(
                        EnableInterruptsForInterruptableZonesParams(listOf(interruptId),
                                zoneName))
                else disableInterruptsForInterruptableZone(
                        DisableInterruptsForInterruptableZonesParams(listOf(interruptId),
                                zoneName))
        runCommand(action)
    }

    override fun setChimesVolume(volume: Int) {
        // Reads the zone again and takes only its first emission; firstOrError fails the command
        // if the query completes without emitting.
        val action: Completable = queryInterruptableZoneByName.invoke(
                zoneName).firstOrError().flatMapCompletable { zone ->
            if (zone.zoneType == ZoneType.ROOM_ZONE && zone.zoneCapability.contains(
                            InterruptRoomCapability.CHIME_VOLUME)) {
                // Uses the queried zone's zoneId, not the constructor value.
                setChimeVolume(SetChimeVolumeParams(zone.zoneId, volume))
            } else {
                // Any other zone type, or a room without chime volume, completes without sending a
                // volume.
                Completable.complete()
            }
        }

        runCommand(action)
    }

    override fun enterZoneSelection(currentZone: String) {
        dispatchRoutingAction { it.showNaxZoneSelection() }
    }

    companion object {
        /**
         * Interaction id marking the volume control as being edited.
         */
        private const val VOLUME_INTERACTION = 0
    }
}
