/*
 * Registers Koin bindings for the climate schedules screen: a new adapter on each request, and a
 * presenter shared within each instance of the named scope, built from a thermostat id plus
 * container dependencies and started before it is returned.
 */
package com.gardatix.phoenix.schedules.di

import android.view.LayoutInflater
import com.gardatix.phoenix.schedules.ui.ClimateSchedulesAdapter
import com.gardatix.phoenix.schedules.ui.ClimateSchedulesContract
import com.gardatix.phoenix.schedules.ui.ClimateSchedulesPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val CLIMATE_SCHEDULES_VIEW_SCOPE = "Climate schedules view scope"

val climateSchedulesModule = module {
    factory { (inflater: LayoutInflater, scheduleDetailsSelector: (Int) -> Unit) ->
        ClimateSchedulesAdapter(inflater, scheduleDetailsSelector)
    }
    scope(named(CLIMATE_SCHEDULES_VIEW_SCOPE)) {
        // The thermostat id is only read on the first resolution in a scope instance; later
        // lookups return that same presenter.
        scoped<ClimateSchedulesContract.Presenter> { (thermostatId: Int) ->
            ClimateSchedulesPresenter(
                thermostatId,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            ).also {
                // Set before start below, so start already has both schedulers and the dispatcher.
                it.mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                it.backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                it.routingActionsDispatcher = get(named("Main router dispatcher"))
            }.also {
                it.start()
            }
        }
    }
}
