/*
 * Koin bindings for the mobile landing screen: a single BackAction that closes the app, and a
 * presenter created once per landing-screen scope.
 */
package com.gardatix.phoenix.mobilelandingscreen.di

import com.gardatix.phoenix.landingscreenskeleton.BackAction
import com.gardatix.phoenix.mobilelandingscreen.MobileBackAction
import com.gardatix.phoenix.mobilelandingscreen.ui.MobileLandingScreenContract
import com.gardatix.phoenix.mobilelandingscreen.ui.MobileLandingScreenPresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val MOBILE_LANDING_SCREEN_SCOPE =
    "MOBILE_LANDING_SCREEN_SCOPE"

val mobileLandingScreenModule = module {
    single<BackAction> {
        MobileBackAction(get(named("Mobile router dispatcher")))
    }
    scope(named(MOBILE_LANDING_SCREEN_SCOPE)) {
        scoped<MobileLandingScreenContract.Presenter> {
            MobileLandingScreenPresenter(
                get(),
                get(),
                get(),
                get())
                .apply {
                    // Schedulers and the router dispatcher are assigned before the second apply,
                    // so start() already sees them.
                    mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                    backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                    routingActionsDispatcher = get(named("Mobile router dispatcher"))
                }.apply {
                    // The presenter is started as soon as Koin first resolves it within a scope.
                    start()
                }
        }

    }
}
