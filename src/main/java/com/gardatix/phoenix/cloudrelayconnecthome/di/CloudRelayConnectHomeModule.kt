/*
 * Koin module that provides the presenter for the cloud relay connect-home screen inside a named
 * scope, so one instance lives per open scope. The presenter is built from injected use cases and
 * a home id passed by the caller. Its schedulers and router dispatcher are then assigned, and
 * start() is called before it is returned.
 */
package com.gardatix.phoenix.cloudrelayconnecthome.di

import com.gardatix.phoenix.cloudrelayconnecthome.ui.CloudRelayConnectHomeContract
import com.gardatix.phoenix.cloudrelayconnecthome.ui.CloudRelayConnectHomePresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Callers must create a Koin scope with this exact name to resolve the presenter below.
 */
const val CLOUD_RELAY_CONNECT_HOME_SCOPE = "Cloud Relay Connect Home Scope"

@Suppress("LongMethod")
val cloudRelayConnectHomeModule = module {
    scope(named(CLOUD_RELAY_CONNECT_HOME_SCOPE)) {
        scoped<CloudRelayConnectHomeContract.Presenter> {
            CloudRelayConnectHomePresenter(
                // Home id is passed in as the first definition parameter
                homeId = it.get(0),
                queryHome = get(),
                claimHomeTranslations = get(),
                homeTranslations = get(),
                queryHomes = get(),
                homeImageInvalidator = get(),
                upsertHome = get(),
                queryHouseInformation = get(),
                connectToPyng = get(),
                safeDisconnectFromPyng = get(),
                selectedDiscoverInfo = get(),
                queryPyngAuthenticationFailedEvents = get()
            ).apply {
                // These are set before start() so they are already in place when it runs.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher =
                    get(named("Main router dispatcher"))
                start()
            }
        }
    }
}
