/*
 * Registers Koin definitions for the interrupts screen: an adapter built on each request from
 * caller-supplied parameters, a presenter shared within one named scope, and one app-wide bottom
 * navigation observer. The presenter gets its schedulers and dispatcher after construction and is
 * started before Koin returns it.
 */
package com.gardatix.phoenix.interrupts.di

import android.view.LayoutInflater
import com.gardatix.phoenix.interrupts.navigation.InterruptsBottomNavigationObserver
import com.gardatix.phoenix.interrupts.ui.InterruptsAdapter
import com.gardatix.phoenix.interrupts.ui.InterruptsAdapterItemListener
import com.gardatix.phoenix.interrupts.ui.InterruptsContract
import com.gardatix.phoenix.interrupts.ui.InterruptsPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Scope name used by the definition below; code opening this scope must use the same string.
 */
const val INTERRUPTS_SCOPE = "Interrupts Scope"

val interruptsModule = module {

    // Callers pass the inflater and listener as parameters in this order; each resolution builds a
    // new adapter.
    factory { (inflater: LayoutInflater, listener: InterruptsAdapterItemListener) ->
        InterruptsAdapter(
                layoutInflater = inflater,
                interruptsAdapterItemListener = listener
        )
    }

    scope(named(INTERRUPTS_SCOPE)) {
        scoped<InterruptsContract.Presenter> {
            InterruptsPresenter(
                    queryInterrupts = get(),
                    enableInterrupts = get(),
                    disableInterrupts = get(),
                    queryChimeFileNameForChimeType = get(),
                    interactionTracker = get(),
                    chimeTypeMapping = get(),
                    audioService = get()
            ).apply {
                // Named lookups resolve only definitions registered under these exact qualifier
                // strings.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }

    // One instance for the whole Koin container, unlike the per-scope presenter.
    single {
        InterruptsBottomNavigationObserver(
                audioService = get()
        )
    }
}
