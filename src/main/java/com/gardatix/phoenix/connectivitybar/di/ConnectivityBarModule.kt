/*
 * Koin wiring for the connectivity bar. The presenter lives only inside the named scope, so a new
 * instance is built, configured and started for each scope instance. The status resources are one
 * app-wide instance built on Android Resources.
 */
package com.gardatix.phoenix.connectivitybar.di

import android.content.res.Resources

import com.gardatix.phoenix.connectivitybar.resources.ConnectivityStatusResources
import com.gardatix.phoenix.connectivitybar.resources.ConnectivityStatusResourcesImpl
import com.gardatix.phoenix.connectivitybar.ui.ConnectivityBarContract
import com.gardatix.phoenix.connectivitybar.ui.ConnectivityBarPresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin resolves the scoped presenter only from a scope created with this name.
 */
const val CONNECTIVITY_BAR_SCOPE = "Connectivity Bar Scope"

val connectivityBarModule = module {
    scope(named(CONNECTIVITY_BAR_SCOPE)) {
        scoped<ConnectivityBarContract.Presenter> {
            ConnectivityBarPresenter(
                get(),
                get(named("Pyng ready with delay")),
                get(),
                get()
            ).apply {
                // These three properties are assigned inside apply before start(), so they are
                // already set when start runs.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }

    single<ConnectivityStatusResources> {
        ConnectivityStatusResourcesImpl(get<Resources>())
    }
}
