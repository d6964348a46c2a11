/*
 * Registers the edit-user-name presenter in the Koin scope named by
 * CLOUD_RELAY_EDIT_USER_NAME_SCOPE, so the fragment that opens this scope gets one shared
 * presenter for as long as the scope lives.
 */
package com.gardatix.phoenix.cloudrelayeditusername.di

import com.gardatix.phoenix.cloudrelayeditusername.ui.CloudRelayEditUserNameContract
import com.gardatix.phoenix.cloudrelayeditusername.ui.CloudRelayEditUserNamePresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val CLOUD_RELAY_EDIT_USER_NAME_SCOPE = "Cloud Relay Edit User Name Scope"

val cloudRelayEditUserNameModule = module {
    scope(named(CLOUD_RELAY_EDIT_USER_NAME_SCOPE)) {
        // The schedulers and router dispatcher are assigned in apply before also calls start(), so
        // they are in place when the presenter starts; the three constructor arguments are
        // resolved by type.
        scoped<CloudRelayEditUserNameContract.Presenter> {
            CloudRelayEditUserNamePresenter(
                get(),
                get(),
                get()
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
            }.also { it.start() }
        }
    }
}
