/*
 * Declares a Koin module that builds the climate presenter inside a named scope, so that each
 * scope instance creates and keeps one presenter.
 */
package com.gardatix.phoenix.climate.di

import com.gardatix.phoenix.climate.ui.ClimateContract
import com.gardatix.phoenix.climate.ui.ClimatePresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val CLIMATE_VIEW_SCOPE = "Climate view scope"

val climateModule = module {
    scope(named(CLIMATE_VIEW_SCOPE)) {
        // The thermostat device id arrives as a definition parameter when the presenter is first
        // requested in the scope; the other constructor arguments are resolved by type.
        scoped<ClimateContract.Presenter> { (thermostatDeviceId: Int) ->
            ClimatePresenter(
                thermostatDeviceId,
                get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(),
                get()
            ).apply {
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                // Schedulers and the routing dispatcher are set before start(), so the presenter
                // already has them when it starts.
                start()
            }
        }
    }
}
