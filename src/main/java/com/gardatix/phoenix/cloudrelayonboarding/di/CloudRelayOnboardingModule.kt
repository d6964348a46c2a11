/*
 * Registers Koin definitions for the cloud relay onboarding screen: a fresh pager adapter per
 * request, two presenters shared within a named scope, and one app-wide translations object. Each
 * presenter gets its schedulers and routing dispatcher before it is started.
 */
package com.gardatix.phoenix.cloudrelayonboarding.di

import androidx.fragment.app.FragmentManager
import com.gardatix.phoenix.cloudrelayonboarding.translations.CloudRelayOnboardingTranslations
import com.gardatix.phoenix.cloudrelayonboarding.translations.CloudRelayOnboardingTranslationsImpl
import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingAdapter
import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingContract
import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingPresenter
import com.gardatix.phoenix.cloudrelayonboarding.ui.tab.CloudRelayOnboardingTabPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier of the Koin scope that must be open before either presenter below can be resolved.
 */
const val CLOUD_RELAY_ONBOARDING_SCOPE = "Cloud Relay Onboarding Scope"

val cloudRelayOnboardingModule = module {

    // The caller must pass the FragmentManager as a parameter.
    factory { (fragmentManager: FragmentManager) -> CloudRelayOnboardingAdapter(fragmentManager)}

    scope(named(CLOUD_RELAY_ONBOARDING_SCOPE)) {
        // Built once per scope instance, so a start action passed on later lookups in the same
        // scope is ignored; the other ten arguments are resolved by type.
        scoped<CloudRelayOnboardingContract.Presenter> {(startAction: CloudRelayOnboardingContract.StartAction) ->
            CloudRelayOnboardingPresenter(
                startAction,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get())
                .apply {
                    mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                    backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                    routingActionsDispatcher = get(named("Main router dispatcher"))
                    // Runs last so the schedulers and dispatcher are set before the presenter
                    // starts.
                    start()
                }
        }
        scoped<CloudRelayOnboardingContract.TabPresenter> {
            CloudRelayOnboardingTabPresenter()
                .apply {
                    mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                    backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                    routingActionsDispatcher = get(named("Main router dispatcher"))
                    start()
                }
        }
    }

    // Lives outside the onboarding scope, shared by the whole application.
    single<CloudRelayOnboardingTranslations> { CloudRelayOnboardingTranslationsImpl(get()) }
}
