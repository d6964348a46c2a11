/*
 * Wires the climate schedule screen with Koin. Inside a named view scope, one presenter is built
 * per scope instance. It takes two ids from the caller's parameters and gets its other
 * dependencies from the container. Schedulers and a router dispatcher are then set by name before
 * start runs. Schedule translations are a single shared instance.
 */
package com.gardatix.phoenix.climateschedule.di

import com.gardatix.phoenix.climateschedule.translations.ClimateScheduleTranslations
import com.gardatix.phoenix.climateschedule.translations.ClimateScheduleTranslationsImpl
import com.gardatix.phoenix.climateschedule.ui.ClimateScheduleContract
import com.gardatix.phoenix.climateschedule.ui.ClimateSchedulePresenter


import org.koin.core.qualifier.named
import org.koin.dsl.module

const val CLIMATE_SCHEDULE_VIEW_SCOPE = "Climate schedule view scope"

val climateScheduleModule = module {
    scope(named(CLIMATE_SCHEDULE_VIEW_SCOPE)) {
        // Callers must pass both ids as parameters when resolving this presenter in the scope.
        scoped<ClimateScheduleContract.Presenter> {
            // The first two definition parameters are the ids passed in by the caller
            ClimateSchedulePresenter(
                    thermostatId = it[0],
                    scheduleEventId = it[1],
                    climateScheduleTranslations = get(),
                    climateTranslations = get(),
                    querySupportedThermostatSetpoints = get(),
                    queryThermostatSchedules = get(),
                    queryIsMoreThanOneThermostatAvailable = get(),
                    addOrUpdateSchedule = get(),
                    deleteSchedule = get()
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                // start is called last, so the schedulers and dispatcher are already set when it
                // runs.
                start()
            }
        }
    }

    // Built once and shared, with its one constructor argument taken from the container.
    single<ClimateScheduleTranslations> { ClimateScheduleTranslationsImpl(get()) }
}
