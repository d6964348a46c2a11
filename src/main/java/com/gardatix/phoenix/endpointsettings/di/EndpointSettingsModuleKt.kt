/*
 * Declares the Koin bindings for the endpoint settings screen. The presenter lives in a named
 * scope and is built from runtime parameters, given its schedulers and router dispatcher, and then
 * started. The adapter is rebuilt on each request, and the resources wrapper is a single instance.
 */
@file:JvmName("EndpointSettingsModuleKt")

package com.gardatix.phoenix.endpointsettings.di

import android.content.res.Resources
import android.view.LayoutInflater
import com.gardatix.phoenix.endpointsettings.resources.EndpointSettingsResources
import com.gardatix.phoenix.endpointsettings.resources.EndpointSettingsResourcesImpl
import com.gardatix.phoenix.endpointsettings.ui.EndpointSettingsAdapter
import com.gardatix.phoenix.endpointsettings.ui.EndpointSettingsContract
import com.gardatix.phoenix.endpointsettings.ui.EndpointSettingsListener
import com.gardatix.phoenix.endpointsettings.ui.EndpointSettingsPresenter
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Scope qualifier, which a Koin scope must be created with for the presenter to resolve.
 */
const val ENDPOINT_SETTINGS_SCOPE = "Endpoint settings scope"

val endpointSettingsModule = module {

    scope(named(ENDPOINT_SETTINGS_SCOPE)){
        // One presenter per scope instance; parameters bind by position, so callers pass the
        // MediaId and then the Int position.
        scoped<EndpointSettingsContract.Presenter> { (mediaId: MediaId, position: Int) ->
            EndpointSettingsPresenter(mediaId, position, get(), get(), get(),
                    get(), get(), get()).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                // Called only after the three properties above are assigned.
                start()
            }
        }
    }

    // Factory, so every injection builds a new adapter from the caller's inflater and listener.
    factory { (inflater: LayoutInflater, listener: EndpointSettingsListener) ->
        EndpointSettingsAdapter(inflater, listener)
    }

    single<EndpointSettingsResources> {
        // Android Resources must itself be bound elsewhere in the Koin graph.
        val resources: Resources = get()
        EndpointSettingsResourcesImpl(resources)
    }
}
