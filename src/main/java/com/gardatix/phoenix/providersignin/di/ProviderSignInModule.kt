/*
 * Registers the provider sign-in dependencies with Koin: a presenter held in a named scope and one
 * shared translations object. Each scope builds its own presenter from the first resolution
 * parameter plus container lookups, then wires schedulers and routing before starting it.
 */
package com.gardatix.phoenix.providersignin.di

import com.gardatix.phoenix.providersignin.translations.ProviderSignInTranslations
import com.gardatix.phoenix.providersignin.translations.ProviderSignInTranslationsImpl
import com.gardatix.phoenix.providersignin.ui.ProviderSignInContract
import com.gardatix.phoenix.providersignin.ui.ProviderSignInPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val PROVIDER_SIGN_IN_SCOPE = "Provider Sign In Scope"

val providerSignInModule = module {
    scope(named(PROVIDER_SIGN_IN_SCOPE)) {
        scoped<ProviderSignInContract.Presenter> {
            // The service provider id comes from the first parameter passed when resolving, so
            // callers must supply it.
            ProviderSignInPresenter(
                serviceProviderId = it[0],
                queryBeginAccountLogin = get(),
                queryUpdateAccountLogin = get(),
                queryMediaServiceProviderIdWithState = get(),
                providerSignInTranslations = get(),
                queryIsPyngReadyWithDelay = get(named("Pyng ready with delay"))
            ).apply {
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                // Starts only after both schedulers and the routing dispatcher have been set.
                start()
            }
        }
    }

    single<ProviderSignInTranslations> {
        ProviderSignInTranslationsImpl(resources = get())
    }
}
