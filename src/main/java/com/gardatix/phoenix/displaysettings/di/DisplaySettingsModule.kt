/*
 * Registers the display settings screen with Koin: a presenter shared within a named scope, a new
 * adapter per request, and one shared resources helper. Callers pass runtime values as definition
 * parameters, in the order of their indices. Everything else is resolved from the container,
 * including schedulers and a dispatcher looked up by string qualifier.
 */
package com.gardatix.phoenix.displaysettings.di

import com.gardatix.phoenix.displaysettings.ui.DisplaySettingsAdapter
import com.gardatix.phoenix.displaysettings.ui.DisplaySettingsContract
import com.gardatix.phoenix.displaysettings.ui.DisplaySettingsPresenter
import com.gardatix.phoenix.displaysettings.util.DisplaySettingsResources
import com.gardatix.phoenix.displaysettings.util.DisplaySettingsResourcesImpl

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier for the scope that holds the presenter, so each scope instance gets one presenter.
 */
const val DISPLAY_SETTINGS_SCOPE = "Display Settings Scope"

val displaySettingsModule = module {
    // The endpoint id is passed in as the first definition parameter
    scope(named(DISPLAY_SETTINGS_SCOPE)) {
        scoped<DisplaySettingsContract.Presenter> { params ->
            DisplaySettingsPresenter(
                    endpointId = params[0],
                    queryEndpointCommands = get(),
                    moveEndpointCommandToIndex = get(),
                    sendCommandToEndpoint = get()
            ).apply {
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                // Comes after the three setters, so the presenter already has its schedulers and
                // dispatcher when it starts.
                start()
            }
        }
    }

    // Inflater, touch helper, command click callback and drag background colour come from the
    // definition parameters
    factory { params ->
        DisplaySettingsAdapter(
            layoutInflater = params[0],
            itemTouchHelper = params[1],
            onCommandClickListener = params[2],
            displaySettingsResources = get(),
            backgroundForDrag = params[3]
        )
    }

    single<DisplaySettingsResources> { DisplaySettingsResourcesImpl(resources = get()) }
}
