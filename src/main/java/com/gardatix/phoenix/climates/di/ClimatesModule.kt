/*
 * Declares the Koin bindings for the climates screen: two adapter factories that take their
 * inflater (and click listener) as call-time parameters, a presenter held once per named view
 * scope, and one app-wide translations instance. The presenter is built, given its schedulers and
 * router dispatcher, and only then started, so those properties are set before start runs.
 */
package com.gardatix.phoenix.climates.di

import android.view.LayoutInflater
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.translations.ClimateTranslationsImpl
import com.gardatix.phoenix.climates.ui.ClimatesAdapter
import com.gardatix.phoenix.climates.ui.ClimatesContract
import com.gardatix.phoenix.climates.ui.ClimatesPresenter
import com.gardatix.phoenix.climates.ui.status.ClimateStatusAdapter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * DI Module for [com.gardatix.phoenix.climates] implemented with Koin
 */
const val CLIMATES_VIEW_SCOPE = "Climates view scope"

val climatesModule = module {

    factory { (inflater: LayoutInflater) ->
        ClimateStatusAdapter(inflater)
    }

    // Parameters are matched by position, so callers pass the inflater first and the listener
    // second; the other three arguments come from the container.
    factory { (inflater: LayoutInflater,
                  onItemClick: OnThermostatClickListener) ->
        ClimatesAdapter(
            inflater,
            get(),
            get(),
            onItemClick,
            get()
        )
    }

    // Every lookup within one instance of this scope returns the same presenter.
    scope(named(CLIMATES_VIEW_SCOPE)) {
        scoped<ClimatesContract.Presenter> {
            ClimatesPresenter(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }

    single<ClimateTranslations> { ClimateTranslationsImpl(get()) }
}
