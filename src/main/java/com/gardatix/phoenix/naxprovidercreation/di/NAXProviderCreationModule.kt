/*
 * Koin module that builds the provider-creation presenter inside a named scope and offers the
 * translations as one app-wide instance. Resolving the presenter takes a provider id as a
 * parameter; its queries and translations come from the container. Its schedulers and routing
 * dispatcher are then set before start() is called on it.
 */
package com.gardatix.phoenix.naxprovidercreation.di

import com.gardatix.phoenix.naxprovidercreation.translations.NAXProviderCreationTranslations
import com.gardatix.phoenix.naxprovidercreation.translations.NAXProviderCreationTranslationsImpl
import com.gardatix.phoenix.naxprovidercreation.ui.NAXProviderCreationContract
import com.gardatix.phoenix.naxprovidercreation.ui.NAXProviderCreationPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val PROVIDER_CREATE_SCOPE = "NaxProvider Create In Scope"

val NAXProviderCreationModule = module {
    scope(named(PROVIDER_CREATE_SCOPE)) {
        // Scoped means one presenter per scope instance, so the providerId passed on later lookups
        // in the same scope is not used.
        scoped<NAXProviderCreationContract.Presenter> { (providerId: String) ->
            NAXProviderCreationPresenter(
                serviceProviderId = providerId,
                queryBeginAccountCreation = get(),
                queryMediaServiceProviderIdWithState = get(),
                translations = get(),
                queryIsPyngReadyWithDelay = get(named("Pyng ready with delay"))
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                // Runs last inside apply, so both schedulers and the dispatcher are already set
                // when start() is called.
                start()
            }
        }
    }
    // Declared outside the scope, so every scope shares this one instance.
    single<NAXProviderCreationTranslations> {
        NAXProviderCreationTranslationsImpl(
            resources = get()
        )
    }
}
