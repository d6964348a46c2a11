/*
 * Registers the Koin bindings for the add-account screen. The adapter is a factory built from an
 * inflater and a listener that the caller supplies. The presenter lives in a named scope. It takes
 * four runtime parameters from the caller, and the container resolves its query and translation
 * dependencies. Its schedulers and router dispatcher are assigned after construction, and start()
 * runs only after all three are set.
 */
package com.gardatix.phoenix.addaccount.di

import android.view.LayoutInflater
import com.gardatix.phoenix.addaccount.ui.AddAccountAdapter
import com.gardatix.phoenix.addaccount.ui.AddAccountContract
import com.gardatix.phoenix.addaccount.ui.AddAccountListener
import com.gardatix.phoenix.addaccount.ui.AddAccountPresenter
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val ADD_ACCOUNT_SCOPE = "Add Account Scope"

val addAccountModule = module {
    // Factory: every request builds a new adapter. Parameters are matched by position, so they
    // must be passed as inflater first, then listener.
    factory { (inflater: LayoutInflater, listener: AddAccountListener) ->
        AddAccountAdapter(inflater, listener)
    }

    scope(named(ADD_ACCOUNT_SCOPE)) {
        // Scoped: the first resolution in a scope builds the presenter, and later gets in that
        // scope return the same instance. Parameters must be passed in this order: name, origin,
        // start action, auth types.
        scoped<AddAccountContract.Presenter> { (accountName: String,
                  screenOrigin: ScreenOrigin,
                  startAction: AddAccountContract.StartAction,
                  serviceProviderAuth: MediaServiceProviderAuthenticationTypes) ->
            AddAccountPresenter(
                    serviceProviderId = accountName,
                    origin = screenOrigin,
                    startAction = startAction,
                    mediaServiceProviderAuthenticationTypes = serviceProviderAuth,
                    queryIsPyngReadyWithDelay = get(named("Pyng ready with delay")),
                    queryMediaServiceProviderAccountWithState = get(),
                    queryMediaServiceProviderIdWithState = get(),
                    commonTranslations = get()
            ).apply {
                // These three fields are set inside apply before start() is called.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }
}
