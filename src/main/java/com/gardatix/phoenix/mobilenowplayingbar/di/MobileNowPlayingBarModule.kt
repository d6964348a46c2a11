/*
 * Declares a Koin scope named "Now Playing Bar Scope" that holds one mobile now-playing-bar
 * presenter per scope instance, built from named and unnamed dependencies.
 */
package com.gardatix.phoenix.mobilenowplayingbar.di

import com.gardatix.phoenix.mobilenowplayingbar.ui.MobileNowPlayingBarPresenter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.nowplayingbar.ui.NowPlayingBarContract
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.dsl.module

val mobileNowPlayingBarModule = module {

    scope(named("Now Playing Bar Scope")) {
        scoped<NowPlayingBarContract.Presenter> {
            MobileNowPlayingBarPresenter(
                queryNowPlayingInfo = get(),
                queryIsPyngReadyWithDelay = get(named("Pyng ready with delay")),
                queryIsSubsystemHidden = get()
            ).apply {
                // The schedulers and dispatcher are assigned before start(), so they are already
                // set when the presenter starts; start() runs each time this scope creates the
                // presenter.
                mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher =
                    get(named("Main router dispatcher"))
                start()
            }
        }
    }
}
