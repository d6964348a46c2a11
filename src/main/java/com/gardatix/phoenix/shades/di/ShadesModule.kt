/*
 * Registers Koin definitions for the shades screen. The two adapter factories combine
 * caller-supplied parameters with injected dependencies. A presenter lives in a named scope and is
 * started once it is configured. One query use case is shared.
 */
package com.gardatix.phoenix.shades.di

import android.view.LayoutInflater
import com.gardatix.phoenix.shades.ui.ShadeScenesAdapter
import com.gardatix.phoenix.shades.ui.ShadesContract
import com.gardatix.phoenix.shades.ui.ShadesPresenter
import com.gardatix.phoenix.shades.ui.adapter.OnShadeControlClickListener
import com.gardatix.phoenix.shades.ui.adapter.ShadesAdapter
import com.gardatix.phoenix.shades.usecase.QueryShouldCloseShades
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val SHADES_VIEW_SCOPE = "Shades view scope"

val shadesModule = module {

    // Builds a new adapter on each request. The caller must pass the inflater and the listener in
    // this order.
    factory { (inflater: LayoutInflater, listener: OnShadeControlClickListener) ->
        ShadesAdapter(inflater, get(), get(), listener)
    }

    // Second parameter is the scene click callback (a function type)
    factory { params ->
        ShadeScenesAdapter(params.get(0), params.get(1), get())
    }

    scope(named(SHADES_VIEW_SCOPE)) {
        scoped<ShadesContract.Presenter> { params ->
            val sourceId = params.get<Int>(0)
            // The source id is the first scope parameter. Every other constructor argument is
            // resolved from the container by type.
            ShadesPresenter(sourceId, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()).apply {
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                // Runs after the three setters, so the schedulers and the dispatcher are in place
                // before the presenter starts.
                start()
            }
        }
    }

    single {
        // Declared with single, so every consumer gets the same instance.
        QueryShouldCloseShades(get(), get())
    }
}
