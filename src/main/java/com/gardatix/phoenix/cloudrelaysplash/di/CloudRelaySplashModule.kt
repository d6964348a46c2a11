/*
 * Registers the Koin definition that builds the splash presenter inside a named scope, so each
 * scope instance owns one presenter. The use cases and the mobile router dispatcher go in through
 * the constructor. The schedulers and a second dispatcher are set as properties before start() is
 * called.
 */
package com.gardatix.phoenix.cloudrelaysplash.di

import com.gardatix.phoenix.cloudauthmanagementlib.usecase.QueryAccountConfiguredState
import com.gardatix.phoenix.cloudrelaysplash.ui.CloudRelaySplashContract
import com.gardatix.phoenix.cloudrelaysplash.ui.CloudRelaySplashPresenter
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsAgreementAccepted
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsCloudDeepLinkInvoked
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsCloudRelayAccepted
import com.gardatix.phoenix.termsofuselib.usecase.SetCloudDeepLinkInvoked
import com.gardatix.phoenix.termsofuselib.usecase.SetSplashScreenInvoked

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The scope name of the splash fragment.
 */
const val CLOUD_RELAY_SPLASH_SCOPE = "Cloud relay splash scope"

/**
 * The splash fragment module that contains the scoped [CloudRelaySplashContract.Presenter] instance.
 */
val cloudRelaySplashModule = module {

        // The scope name must match what the fragment returns from getScopeName, or the scoped
        // presenter cannot be resolved.
        scope(named(CLOUD_RELAY_SPLASH_SCOPE)) {

            scoped<CloudRelaySplashContract.Presenter> {
                CloudRelaySplashPresenter(
                    get<QueryHomes>(),
                    get<QueryIsAgreementAccepted>(),
                    get<QueryIsCloudRelayAccepted>(),
                    get<SetSplashScreenInvoked>(),
                    get<QueryIsCloudDeepLinkInvoked>(),
                    get<QueryAccountConfiguredState>(),
                    get<QueryActiveHome>(),
                    get<SetCloudDeepLinkInvoked>(),
                get<RoutingActionsDispatcher<MobileRouter>>(named("Mobile router dispatcher"))
            ).apply {
                    mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                    backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                    // Two different named dispatchers are used: the "Mobile router dispatcher"
                    // passed to the constructor, and this "Main router dispatcher" assigned to the
                    // property.
                    routingActionsDispatcher =
                        get(named("Main router dispatcher"))
                    // Called last, so the schedulers and dispatcher above are already set when the
                    // presenter starts.
                    start()
                }
            }

        }

}
