/*
 * Registers with Koin a chimes adapter built fresh on every request and a chimes presenter kept
 * once per instance of the named chimes scope.
 */
package com.gardatix.phoenix.chimes.di

import android.view.LayoutInflater

import com.gardatix.phoenix.chimes.ui.ChimeListener
import com.gardatix.phoenix.chimes.ui.ChimesAdapter
import com.gardatix.phoenix.chimes.ui.ChimesContract
import com.gardatix.phoenix.chimes.ui.ChimesPresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val CHIMES_SCOPE = "Chimes Scope"

val chimesModule = module {
    factory { (inflater: LayoutInflater, listener: ChimeListener) ->
        ChimesAdapter(
            inflater,
            listener
        )
    }
    scope(named(CHIMES_SCOPE)){
        // The interrupt id must be passed as a parameter when the presenter is first resolved in a
        // scope; later lookups in the same scope return that same instance.
        scoped<ChimesContract.Presenter> { (interruptId: Int) ->
            ChimesPresenter(
                interruptId = interruptId,
                queryChimes = get(),
                queryInterruptForId = get(),
                setInterruptChime = get(),
                interactionTracker  = get(),
                audioService = get(),
                queryChimeResource = get(),
                chimeTypeMapping = get(),
                queryChimeFileNameForChimeType = get()
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher =
                    get(named("Main router dispatcher"))
                // start runs only after both schedulers and the dispatcher have been assigned.
                start()
            }
        }
    }
}
