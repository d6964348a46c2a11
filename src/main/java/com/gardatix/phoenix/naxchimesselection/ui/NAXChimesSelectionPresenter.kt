/*
 * Drives a chime picker for one interrupt in one zone. On start it loads the interrupt and sets
 * the view state to the interrupt's message plus every chime, sorted by translated name, with the
 * current chime flagged. Previewing a chime first asks whether it should sound on the zone's
 * speakers or on this device. Choosing a chime saves it to the interrupt.
 */
package com.gardatix.phoenix.naxchimesselection.ui

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.PlayChimeOnThisDevice
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptForId
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryShouldPlayChimeOnSpeakers
import com.gardatix.phoenix.interruptslib.model.ChimeFriendlyName
import com.gardatix.phoenix.interruptslib.model.Interrupt
import com.gardatix.phoenix.interruptslib.translations.InterruptsLibTranslations
import com.gardatix.phoenix.interruptslib.usecase.PlayChime
import com.gardatix.phoenix.interruptslib.usecase.PlayChimeParams
import com.gardatix.phoenix.interruptslib.usecase.SetInterruptChimeByName
import com.gardatix.phoenix.interruptslib.usecase.SetInterruptChimeByNameParams
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class NAXChimesSelectionPresenter(private val interruptId: Int,
                                  private val zoneId: Int,
                                  private val queryInterruptForId: QueryInterruptForId,
                                  private val setInterruptChimeByName: SetInterruptChimeByName,
                                  private val playChimeOnSpeakers: PlayChime,
                                  private val playChimeOnThisDevice: PlayChimeOnThisDevice,
                                  private val queryShouldPlayChimeOnSpeakers: QueryShouldPlayChimeOnSpeakers,
                                  private val interruptsLibTranslations: InterruptsLibTranslations)
    : BasePresenter<NAXChimesSelectionContract.View, NAXChimesSelectionViewState, MainRouter>(), NAXChimesSelectionContract.Presenter {

    /**
     * Compares chimes by their translated display names, not by enum order, so the list follows
     * what users read.
     */
    private val comparator = NaturalStringComparator<ChimeFriendlyName> { interruptsLibTranslations.getChimeNameFromEnum(it) }

    /**
     * Empty name and list until the query started in onStart delivers the interrupt.
     */
    override fun initialViewState() = NAXChimesSelectionViewState(deviceName = "", chimes = emptyList())

    override fun onStart() {
        // Each emission becomes a function that writes both fields onto the view state it is
        // given.
        query (
                queryInterruptForId(interruptId)
                        .map { interruptWithStatus ->
                            { viewState: NAXChimesSelectionViewState ->
                                viewState.deviceName = interruptWithStatus.interrupt.message
                                viewState.chimes = toNAXChimeViewModels(interruptWithStatus.interrupt)
                            }
                        }
        )
    }

    override fun playChime(chimeFriendlyName: ChimeFriendlyName) {
        // Only the first emitted answer is used: firstOrError ends the stream after it, and errors
        // if the stream completes empty.
        val completable = queryShouldPlayChimeOnSpeakers(QueryShouldPlayChimeOnSpeakers.Param(interruptId, zoneId))
                .firstOrError()
                .flatMapCompletable { shouldPlayOnSpeakers ->
                    if (shouldPlayOnSpeakers) {
                        playChimeOnSpeakers(PlayChimeParams(zoneId, chimeFriendlyName))
                    } else {
                        // Local playback needs only the chime's file name, while speaker playback
                        // also needs the zone.
                        playChimeOnThisDevice(chimeFriendlyName.fileName)
                    }
                }
        runCommand(completable)
    }

    override fun setChime(chimeFriendlyName: ChimeFriendlyName) {
        runCommand(setInterruptChimeByName(SetInterruptChimeByNameParams(interruptId, chimeFriendlyName)))
    }

    /**
     * Numbers start at 1 after sorting; only the chime equal to the interrupt's chimeName is
     * marked selected.
     */
    internal fun toNAXChimeViewModels(interrupt: Interrupt)
            = ChimeFriendlyName.values()
            .sortedWith(comparator)
            .mapIndexed { i, it -> NAXChimeViewModel(i + 1, interruptsLibTranslations.getChimeNameFromEnum(it), it, interrupt.chimeName == it) }
}
