/*
 * Registers with Koin a named scope for account recovery. Inside it, the presenter gets its main
 * and background schedulers and its routing dispatcher from named definitions in the graph. start
 * runs only after all three are set.
 */
package com.gardatix.phoenix.cloudrelayrecoveraccount.di

import com.gardatix.phoenix.cloudrelayrecoveraccount.ui.CloudRelayRecoverAccountContract
import com.gardatix.phoenix.cloudrelayrecoveraccount.ui.CloudRelayRecoverAccountPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val CLOUD_RELAY_RECOVER_ACCOUNT_SCOPE = "Cloud Relay Recover Account Scope"

val cloudRelayRecoverAccountModule = module {
    scope(named(CLOUD_RELAY_RECOVER_ACCOUNT_SCOPE))
    {
        //Presenter
        scoped<CloudRelayRecoverAccountContract.Presenter> {
            CloudRelayRecoverAccountPresenter().apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }
}
