/*
 * Registers the claim screen's dependencies with Koin: a presenter per claim scope and one
 * translations instance for the whole container.
 */
package com.gardatix.phoenix.cloudrelayclaim.di

import com.gardatix.phoenix.cloudrelayclaim.translations.CloudRelayClaimTranslations
import com.gardatix.phoenix.cloudrelayclaim.translations.CloudRelayClaimTranslationsImpl
import com.gardatix.phoenix.cloudrelayclaim.ui.CloudRelayClaimContract
import com.gardatix.phoenix.cloudrelayclaim.ui.CloudRelayClaimPresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

internal const val CLOUD_RELAY_CLAIM_SCOPE = "Cloud Relay Claim Scope"

internal val cloudRelayClaimModule = module {

    scope(named(CLOUD_RELAY_CLAIM_SCOPE)) {
        scoped<CloudRelayClaimContract.Presenter>
            { parameters -> CloudRelayClaimPresenter(parameters[0],get(),get(),get(),get(),get(),get(),get(),get(),get()).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }

    // Built once and shared, taking a single dependency from the container.
    single<CloudRelayClaimTranslations> { CloudRelayClaimTranslationsImpl(get()) }

}
