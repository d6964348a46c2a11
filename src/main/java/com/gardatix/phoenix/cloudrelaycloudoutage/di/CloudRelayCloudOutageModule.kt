/*
 * Registers the outage screen's presenter as a single instance per named Koin scope. It assigns
 * the presenter's schedulers and routing dispatcher from named definitions, then starts it before
 * returning it.
 */
package com.gardatix.phoenix.cloudrelaycloudoutage.di

import com.gardatix.phoenix.cloudrelaycloudoutage.ui.CloudRelayCloudOutageContract
import com.gardatix.phoenix.cloudrelaycloudoutage.ui.CloudRelayCloudOutagePresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val CLOUD_RELAY_CLOUD_OUTAGE_SCOPE = "Cloud Relay Cloud Outage Scope"

val cloudRelayCloudOutageModule = module {
    scope(named(CLOUD_RELAY_CLOUD_OUTAGE_SCOPE)) {
        scoped<CloudRelayCloudOutageContract.Presenter> {
            CloudRelayCloudOutagePresenter(get()).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                // The fields are set before start() so the presenter is fully wired when it begins
                // work.
                start()
            }
        }
    }

}
