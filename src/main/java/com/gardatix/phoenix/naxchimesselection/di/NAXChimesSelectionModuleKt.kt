/*
 * Koin module that provides the chime selection adapter and presenter. The adapter is a factory
 * built from two positional parameters. The presenter lives in a named scope, built from two Int
 * parameters and six injected dependencies. It gets its schedulers and dispatcher by qualifier
 * before it starts.
 */
@file:JvmName("NAXChimesSelectionModuleKt")

package com.gardatix.phoenix.naxchimesselection.di

import android.view.LayoutInflater
import com.gardatix.phoenix.naxchimesselection.ui.NAXChimeListener
import com.gardatix.phoenix.naxchimesselection.ui.NAXChimesAdapter
import com.gardatix.phoenix.naxchimesselection.ui.NAXChimesSelectionContract
import com.gardatix.phoenix.naxchimesselection.ui.NAXChimesSelectionPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val NAX_CHIMES_SELECTION_SCOPE = "NAX_CHIMES_SELECTION_SCOPE"

val NAXChimesSelectionModule = module {
    // Each request builds a new adapter. Callers must pass the LayoutInflater at index 0 and the
    // listener at index 1, or the typed get calls fail.
    factory { params -> NAXChimesAdapter(params.get<LayoutInflater>(0), params.get<NAXChimeListener>(1)) }

    scope(named(NAX_CHIMES_SELECTION_SCOPE)) {
        // One presenter exists per scope instance, so the Int parameters count only when it is
        // first created.
        scoped<NAXChimesSelectionContract.Presenter> { params ->
            NAXChimesSelectionPresenter(params.get<Int>(0), params.get<Int>(1), get(), get(), get(), get(), get(), get()).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                // start is called last, after all three properties are assigned.
                start()
            }
        }
    }
}
