/*
 * Koin module that puts the mobile claim-home presenter in a named scope and registers the
 * authentication robot routing action as a single instance.
 */
package com.gardatix.phoenix.mobileclaimhome.di

import com.gardatix.phoenix.claimhomeskeleton.robot.PyngAuthenticationRobotRoutingAction
import com.gardatix.phoenix.mobileclaimhome.robot.PyngAuthenticationRobotRoutingActionImpl
import com.gardatix.phoenix.mobileclaimhome.ui.MobileClaimHomeContract
import com.gardatix.phoenix.mobileclaimhome.ui.MobileClaimHomePresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The presenter can only be resolved from a scope created with this qualifier.
 */
const val MOBILE_ADD_HOME_SCOPE = "Mobile add home scope"

val mobileClaimHomeModule = module {
    scope(named(MOBILE_ADD_HOME_SCOPE)) {
        // homeId may be null and arrives as a Koin parameter at resolution time; there is one
        // presenter per scope instance.
        scoped<MobileClaimHomeContract.Presenter> { (homeId: Int?) ->
            MobileClaimHomePresenter(homeId, get(), get(), get(),
                                     get(), get(), get(),
                                     get(), get(), get(), get(),
                                     get())
                    .apply {
                        // The schedulers and the dispatcher are assigned before start() so they
                        // are in place when it runs.
                        mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                        backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                        routingActionsDispatcher = get(named("Mobile router dispatcher"))
                        start()
                    }
        }
    }
    // Shared across the app and wired to the main router dispatcher, unlike the presenter, which
    // uses the mobile one.
    single<PyngAuthenticationRobotRoutingAction> {
        PyngAuthenticationRobotRoutingActionImpl(get(), get(named("Main router dispatcher")), get(), get())
    }
}
