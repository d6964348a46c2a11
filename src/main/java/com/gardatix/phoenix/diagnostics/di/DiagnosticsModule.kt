/*
 * Registers the Koin bindings for diagnostics: a presenter tied to DIAGNOSTICS_SCOPE and one
 * app-wide DiagnosticsResources. The presenter receives six constructor dependencies resolved by
 * type. Its schedulers and routing dispatcher are then set by named lookup, and it is started
 * before Koin hands it out.
 */
package com.gardatix.phoenix.diagnostics.di

import com.gardatix.phoenix.diagnostics.resources.DiagnosticsResources
import com.gardatix.phoenix.diagnostics.resources.DiagnosticsResourcesImpl
import com.gardatix.phoenix.diagnostics.ui.DiagnosticsContract
import com.gardatix.phoenix.diagnostics.ui.DiagnosticsPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val DIAGNOSTICS_SCOPE = "Diagnostics scope"

val diagnosticsModule = module {

    // One presenter is built per scope instance and reused within it.
    scope(named(DIAGNOSTICS_SCOPE)) {
        scoped<DiagnosticsContract.Presenter> {
            DiagnosticsPresenter(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            ).apply {
                // Each name must match a definition registered elsewhere, or resolution fails when
                // the presenter is first requested.
                mainThreadScheduler = (get(named("MAIN_SCHEDULER")))
                backgroundScheduler = (get(named("BACKGROUND_SCHEDULER")))
                routingActionsDispatcher = (get(named("Main router dispatcher")))
                // Called last, after all three properties are assigned.
                start()
            }
        }
    }

    // Koin builds this single lazily on its first request.
    single<DiagnosticsResources> { DiagnosticsResourcesImpl(get()) }
}
