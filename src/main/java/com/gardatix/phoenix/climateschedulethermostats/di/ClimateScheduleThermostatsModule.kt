/*
 * Registers Koin definitions for the climate schedule thermostats screen: a presenter scoped to a
 * named scope, an adapter factory and one shared translations object. The presenter is built from
 * a return code and a schedule event model passed by the caller, receives the schedulers and
 * router dispatcher, and is started before being returned.
 */
package com.gardatix.phoenix.climateschedulethermostats.di

import android.content.res.Resources
import android.view.LayoutInflater
import com.gardatix.phoenix.climateschedulethermostats.translations.ClimateScheduleTermostatsTranslationsImpl
import com.gardatix.phoenix.climateschedulethermostats.translations.ClimateScheduleThermostatsTranslations
import com.gardatix.phoenix.climateschedulethermostats.ui.ClimateScheduleThermostatsAdapter
import com.gardatix.phoenix.climateschedulethermostats.ui.ClimateScheduleThermostatsContract
import com.gardatix.phoenix.climateschedulethermostats.ui.ClimateScheduleThermostatsPresenter
import com.gardatix.phoenix.phoenixnavigation.model.ScheduleEventModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val CLIMATE_SCHEDULE_THERMOSTATS_SCOPE = "Climate schedule thermostats scope"

/**
 * With override set to false, Koin rejects another definition of the same type rather than
 * replacing it.
 */
val climateScheduleThermostatsModule = module(override = false) {
    scope(named(CLIMATE_SCHEDULE_THERMOSTATS_SCOPE)) {
        // Parameters are taken by position, so callers must pass the return code first and the
        // event model second; each scope instance builds and starts its presenter once and then
        // reuses it.
        scoped { (returnCode: Int, eventModel: ScheduleEventModel) ->
            val presenter =
                ClimateScheduleThermostatsPresenter(
                    returnCode,
                    eventModel,
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
                )
            presenter.apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                // The schedulers and dispatcher are assigned before this call, so they are already
                // set when start runs.
                start()
            }
            // The cast makes the contract interface the registered type, so callers must request
            // the presenter by that interface.
            presenter as ClimateScheduleThermostatsContract.Presenter
        }
    }
    // Both adapter arguments are supplied by the caller as definition parameters
    factory { parameters ->
        ClimateScheduleThermostatsAdapter(
            parameters.get<LayoutInflater>(0),
            parameters[1]
        )
    }
    // One instance serves the whole application and needs a Resources definition elsewhere in the
    // graph.
    single<ClimateScheduleThermostatsTranslations> {
        ClimateScheduleTermostatsTranslationsImpl(get<Resources>())
    }
}
