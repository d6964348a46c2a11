/*
 * Registers the chimes-zones dependencies with Koin. The zone adapter is a factory, so every
 * request builds a new one. The presenter is scoped to NAX_CHIMES_ZONES_SCOPE, so there is one
 * instance for each open scope.
 */
package com.gardatix.phoenix.naxchimeszones.di

import android.view.LayoutInflater
import com.gardatix.phoenix.naxchimeszones.ui.NAXChimesZoneAdapter
import com.gardatix.phoenix.naxchimeszones.ui.NAXChimesZonesContract
import com.gardatix.phoenix.naxchimeszones.ui.NAXChimesZonesPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val NAX_CHIMES_ZONES_SCOPE = "NAX_CHIMES_ZONES_SCOPE"
val NAXChimesZonesModule = module {
    // The inflater and click callback are not resolved from the graph; the caller must pass them
    // as parameters when requesting the adapter.
    factory { (inflater: LayoutInflater, zoneClicker: (String, Int) -> Unit) ->
        NAXChimesZoneAdapter(
            inflater,
            zoneClicker
        )
    }
    scope(named(NAX_CHIMES_ZONES_SCOPE)) {
        scoped<NAXChimesZonesContract.Presenter> {
            NAXChimesZonesPresenter(
                get(),
                get()
            ).apply {
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                // start() runs last, after the schedulers and dispatcher are set, so the scope
                // hands out a presenter that is already configured.
                start()
            }
        }
    }
}
