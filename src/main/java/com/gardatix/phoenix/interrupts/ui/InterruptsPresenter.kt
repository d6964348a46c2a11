/*
 * Drives the interrupts screen. On start it subscribes to the interrupt list, looks up each
 * interrupt's chime file name and replaces the view state's toggle rows. Toggling a row records an
 * interaction and then enables or disables only that one interrupt. Opening an interrupt's chimes
 * or going back dispatches a router action and stops audio, and destroying the presenter also
 * stops audio.
 */
package com.gardatix.phoenix.interrupts.ui

import com.gardatix.audiofileservicelib.services.audio.AudioService
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.DisableInterrupts
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.EnableInterrupts
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimeFileNameForChimeType
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterrupts
import com.gardatix.phoenix.interruptslib.model.InterruptRoomList
import com.gardatix.phoenix.interruptslib.model.InterruptWithStatus
import com.gardatix.phoenix.interruptslib.util.ChimeTypeMapping
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Flowable

class InterruptsPresenter(
    private val queryInterrupts: QueryInterrupts,
    private val enableInterrupts: EnableInterrupts,
    private val disableInterrupts: DisableInterrupts,
    private val queryChimeFileNameForChimeType: QueryChimeFileNameForChimeType,
    private val interactionTracker: InteractionTracker,
    private val chimeTypeMapping: ChimeTypeMapping,
    private val audioService: AudioService) : BasePresenter<InterruptsContract.View, InterruptsViewState, MainRouter>(), InterruptsContract.Presenter {

    override fun initialViewState() = InterruptsViewState(emptyList())

    override fun onStart() {
        // Resolve each interrupt's chime file name, then emit a reducer that replaces the view models
        val updateViewModelFunc = queryInterrupts()
            .switchMapSingle { interruptWithStatusList ->
                Flowable.fromIterable(interruptWithStatusList)
                    .flatMapSingle { interruptWithStatus ->
                        queryChimeFileNameForChimeType(interruptWithStatus.interrupt.chime)
                            .firstOrError()
                            .map { chime -> interruptWithStatus.toToggleViewModel(chime) }
                    }.toList()
            }
            .map { viewModels -> { viewState: InterruptsViewState ->viewState.interruptsViewModels= viewModels }}

        query(updateViewModelFunc)
    }

    /**
     * The row id is the interrupt's id, so each interrupt gets its own. The chime file name is
     * mapped back to a chime type, then to its display name.
     */
    private fun InterruptWithStatus.toToggleViewModel(chime: String) =
        ToggleViewModel(
            interrupt.id,
            interrupt.id,
            interrupt.chime.ordinal,
            interrupt.message,
            chimeTypeMapping.getChimeMappingName(chimeTypeMapping.getChimeType(chime)),
            isEnabled)

    /**
     * Both ids come from interrupt.id in toToggleViewModel, so they hold the same value. id is
     * used for tracking and interruptId for the command.
     */
    override fun toggleInterrupt(id: Int, interruptId: Int, isChecked: Boolean) {
        interactionTracker.pulseInteraction(id)
        if (isChecked) {
            // Each toggle is wrapped in a one-element list, so enabling one row never changes the
            // others.
            runCommand(enableInterrupts(listOf(interruptId)))
        } else {
            runCommand(disableInterrupts(listOf(interruptId)))
        }
    }

    private fun getRoomList(interruptId: Int, roomId: Int) =
        listOf(InterruptRoomList(interruptId,listOf(roomId)))

    override fun showInterruptChimes(interruptId: Int) {
        dispatchRoutingAction { it.showChimes(interruptId) }
        // Audio is stopped after the routing action is dispatched.
        audioService.stop()
    }

    override fun back() {
        dispatchRoutingAction(MainRouter::closeInterrupts)
        audioService.stop()
    }

    override fun onDestroy() {
        // Audio is stopped before the base teardown runs.
        audioService.stop()
        super.onDestroy()
    }
}
