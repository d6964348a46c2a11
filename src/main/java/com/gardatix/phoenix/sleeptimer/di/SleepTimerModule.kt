/*
 * Registers a Koin scope whose SleepTimerPresenter is created once per scope, then set up and
 * started on creation.
 */
package com.gardatix.phoenix.sleeptimer.di

import com.gardatix.phoenix.sleeptimer.ui.SleepTimerContract
import com.gardatix.phoenix.sleeptimer.ui.SleepTimerPresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val SLEEP_TIMER_SCOPE = "Sleep timer scope"

val sleepTimerModule = module {
    scope(named(SLEEP_TIMER_SCOPE)) {
        scoped<SleepTimerContract.Presenter> {
            // it[0] is the first parameter given when resolving, and the rest come from the graph.
            SleepTimerPresenter(
                it[0],
                get(),
                get(),
                get(),
                get()
            ).apply {

                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))

                // Runs only after the scheduler and dispatcher fields are set.
                start()
            }
        }
    }
}
