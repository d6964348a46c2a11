/*
 * Builds the chime list for one interrupt: onStart merges the chime names, the interrupt and the
 * tracked interactions into a view-state update, while setChime, playChime and back issue
 * commands. lastSelectedChimeType is shared: setChime sets it at once, each rebuilt state resets
 * it to the interrupt's stored chime, and back plays it before closing the screen.
 */
package com.gardatix.phoenix.chimes.ui

import com.gardatix.audiofileservicelib.services.audio.AudioService
import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimeFileNameForChimeType
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimeResource
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimes
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptForId
import com.gardatix.phoenix.interruptslib.model.ChimeType
import com.gardatix.phoenix.interruptslib.model.InterruptWithStatus
import com.gardatix.phoenix.interruptslib.usecase.SetChimeParam
import com.gardatix.phoenix.interruptslib.usecase.SetInterruptChime
import com.gardatix.phoenix.interruptslib.util.ChimeTypeMapping
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Flowable

class ChimesPresenter(
    private val interruptId: Int,
    private val queryChimes: QueryChimes,
    private val queryInterruptForId: QueryInterruptForId,
    private val setInterruptChime: SetInterruptChime,
    private val interactionTracker: InteractionTracker,
    internal val audioService: AudioService,
    internal val queryChimeResource: QueryChimeResource,
    private val chimeTypeMapping: ChimeTypeMapping,
    private val queryChimeFileNameForChimeType: QueryChimeFileNameForChimeType
) : BasePresenter<ChimesContract.View, ChimesViewState, MainRouter>(),
    ChimesContract.Presenter {

    /**
     * Holds DEFAULT until setChime or the first combined emission sets it.
     */
    var lastSelectedChimeType: ChimeType = ChimeType.DEFAULT

    override fun initialViewState(): ChimesViewState {
        return ChimesViewState("", emptyList())
    }

    override fun onStart() {
        val getChimes: Flowable<List<String>> = queryChimes()
        val getInterruptWithStatus: Flowable<InterruptWithStatus> =
            queryInterruptForId(interruptId)
        val getActiveInteractions: Flowable<Map<Int, Int>> = interactionTracker.interactionIds()

        // combineLatest waits for one value from each stream, then rebuilds on any later emission,
        // so a newly pulsed interaction re-marks every item.
        val getInterruptChimeSelectionCombo: Flowable<(ChimesViewState) -> Unit> = Flowable.combineLatest(
            getChimes,
            getInterruptWithStatus,
            getActiveInteractions, ::toViewStateAction
        )

        query(getInterruptChimeSelectionCombo)
    }

    // Rebuilds the view state from the latest chimes, interrupt and active interactions
    private fun toViewStateAction(
        chimes: List<String>,
        interruptWithStatus: InterruptWithStatus,
        interactionIds: Map<Int, Int>
    ) = { chimesViewState: ChimesViewState ->
        val chimeItems = chimes.map {
            // With no tracked interactions, an item is selected only if its mapped chime type
            // equals the interrupt's stored chime.
            val selected = if (interactionIds.isEmpty()) {
                interruptWithStatus.interrupt.chime == chimeTypeMapping.getChimeType(it)
            } else {
                // While any interaction is tracked, the item whose name hash is a key gets null
                // instead of a boolean, and all others get false.
                when (interactionIds.containsKey(it.hashCode())) {
                    true -> null
                    false -> false
                }
            }

            // The name's hashCode is the item id, the same value looked up in interactionIds above
            // and expected back as setChime's interactionId.
            ChimeItemViewModel(
                it.hashCode(),
                chimeTypeMapping.getChimeMappingName(chimeTypeMapping.getChimeType(it)),
                chimeTypeMapping.getChimeType(it),
                selected
            )
        }

        chimesViewState.chimeList = chimeItems.sortedWith(comparator)
        chimesViewState.chimeTitle = interruptWithStatus.interrupt.message

        lastSelectedChimeType = interruptWithStatus.interrupt.chime
    }

    override fun setChime(interactionId: Int, chimeType: ChimeType) {
        interactionTracker.clear()
        interactionTracker.pulseInteraction(interactionId)

        // Set before the command runs, so back plays this choice even if no rebuild has yet reset
        // it to the stored chime.
        lastSelectedChimeType = chimeType

        val setChime = setInterruptChime(SetChimeParam(interruptId, chimeType))

        runCommand(setChime)
    }

    override fun playChime(chimeType: ChimeType) {
        // Takes the first file name, then the first resource for it, then plays it; firstOrError
        // fails the command if either stream completes empty.
        val playChime = queryChimeFileNameForChimeType(chimeType)
            .firstOrError()
            .flatMapCompletable {
                queryChimeResource(it)
                    .firstOrError()
                    .flatMapCompletable { audioService.play(it) }
            }

        runCommand(playChime)

    }

    override fun back() {
        // Plays the last chosen or stored chime before the routing action closes the screen.
        playChime(lastSelectedChimeType)

        dispatchRoutingAction {
            it.closeChimes()
        }
    }

    /**
     * Sorts items naturally by title; it is set during construction, before onStart can trigger
     * any rebuild.
     */
    private val comparator = NaturalStringComparator<ChimeItemViewModel>({ it.title })
}
