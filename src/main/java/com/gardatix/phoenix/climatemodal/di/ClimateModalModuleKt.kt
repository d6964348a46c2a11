/*
 * Registers Koin definitions for the climate modal. A factory builds a new adapter from two
 * positional parameters on each request. A named scope holds one presenter per scope instance,
 * created from a category parameter. The presenter is given its schedulers and router dispatcher
 * by qualifier, then started.
 */
package com.gardatix.phoenix.climatemodal.di

import com.gardatix.phoenix.climatemodal.ui.ClimateModalAdapter
import com.gardatix.phoenix.climatemodal.ui.ClimateModalContract
import com.gardatix.phoenix.climatemodal.ui.ClimateModalPresenter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalCategory

import io.reactivex.Scheduler

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Scope qualifier; callers must open the scope under this exact name.
 */
const val CLIMATE_MODAL_VIEW_SCOPE = "Climate modal view scope"

val climateModalModule = module {

    // parameters: layout inflater, item callback
    factory { parameters ->
        ClimateModalAdapter(
                parameters[0],
                parameters[1]
        )
    }

    scope(named(CLIMATE_MODAL_VIEW_SCOPE)) {
        scoped<ClimateModalContract.Presenter> { (category: ClimateModalCategory) ->
            ClimateModalPresenter(category).apply {
                mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher"))
                // start() is called only after every dependency above has been assigned.
                start()
            }
        }
    }
}
