/*
 * Registers Koin bindings for the cloud relay connect welcome screen: a presenter that lives in a
 * named scope, plus app-wide singletons for the relay support query and the translations. The
 * presenter takes its start action from the scope parameters and everything else from the
 * container, then gets schedulers and a router dispatcher and is started before being returned.
 */
package com.gardatix.phoenix.cloudrelayconnectwelcome.di

import com.gardatix.phoenix.cloudrelayconnectwelcome.translations.CloudRelayConnectWelcomeTranslations
import com.gardatix.phoenix.cloudrelayconnectwelcome.translations.CloudRelayConnectWelcomeTranslationsImpl
import com.gardatix.phoenix.cloudrelayconnectwelcome.ui.CloudRelayConnectWelcomeContract
import com.gardatix.phoenix.cloudrelayconnectwelcome.ui.CloudRelayConnectWelcomePresenter
import com.gardatix.phoenix.cloudrelayconnectwelcome.usecase.QueryIsCloudRelaySupported
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Scopes are matched on this exact string, so whoever opens the scope must use this constant.
 */
const val CLOUD_RELAY_CONNECT_WELCOME_SCOPE = "Cloud Relay Connect Welcome Scope"

val cloudRelayConnectWelcomeModule = module {
    scope(named(CLOUD_RELAY_CONNECT_WELCOME_SCOPE)) {
        // One presenter per scope instance; the start action must be passed as the first
        // parameter, or resolution fails.
        scoped<CloudRelayConnectWelcomeContract.Presenter> { params ->
            CloudRelayConnectWelcomePresenter(
                startAction = params.get(0),
                queryCurrentUserInfo = get(),
                queryActiveHome = get(),
                queryIsCloudRelaySupported = get(),
                cloudRelayConnectWelcomeTranslations = get(),
                queryCachedMemberInfo = get(),
                commonIcons = get(),
                commonTranslations = get()
            ).apply {
                // These are set before start() runs, so they are already in place if start reads
                // them.
                mainThreadScheduler = get<Scheduler>(qualifier = named("MAIN_SCHEDULER"))
                backgroundScheduler = get<Scheduler>(qualifier = named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get<RoutingActionsDispatcher<MobileRouter>>(qualifier = named("Main router dispatcher"))
                start()
            }
        }
    }

    // Defined outside the scope, so one instance is shared app-wide and outlives each welcome
    // scope.
    single { QueryIsCloudRelaySupported(queryIsApiSupported = get()) }

    single<CloudRelayConnectWelcomeTranslations> {
        CloudRelayConnectWelcomeTranslationsImpl(resources = get())
    }
}
