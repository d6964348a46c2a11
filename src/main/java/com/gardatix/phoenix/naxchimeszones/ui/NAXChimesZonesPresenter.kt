/*
 * Loads the interruptable zones into the view state on start. When a zone is picked, it stores
 * that zone as the current interrupt zone and swaps the interrupts screen for that zone.
 */
package com.gardatix.phoenix.naxchimeszones.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableZones
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.SetCurrentInterruptZone
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class NAXChimesZonesPresenter(
    private val queryInterruptableZones: QueryInterruptableZones,
    private val setCurrentInterruptZone: SetCurrentInterruptZone,
) : BasePresenter<NAXChimesZonesContract.View, NAXChimesZonesViewState,
        MainRouter>(), NAXChimesZonesContract.Presenter {

    override fun initialViewState() = NAXChimesZonesViewState(emptyList())

    override fun onStart() {
        // Each result becomes a reducer that replaces the state's zone list with name and id view
        // models.
        queryInterruptableZones().map { zones ->
            { viewState: NAXChimesZonesViewState ->
                viewState.zones = zones.map { NAXChimesZoneViewModel(it.zoneName, it.zoneId) }
            }
        }.query()
    }

    override fun selectZone(zoneName: String, zoneId: Int) {
        setCurrentInterruptZone(zoneName).runCommand()
        // Closes the open interrupts screen before showing one for the new zone, then marks this
        // screen's tag for closing.
        dispatchRoutingAction {
            it.closeNaxInterrupts()
            it.showNaxInterrupts(zoneName, zoneId)
            it.markForClosing("NaxChimesZonesBackStackTag")
        }
    }
}
