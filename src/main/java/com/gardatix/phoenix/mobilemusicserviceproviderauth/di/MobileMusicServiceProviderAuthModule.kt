/*
 * Registers a Koin scope that builds one music-service provider authentication presenter per scope
 * instance. The presenter receives the provider id and title from injection parameters and its use
 * cases from get(). Schedulers and the router dispatcher are set by named qualifiers, and only
 * then is start() called.
 */
package com.gardatix.phoenix.mobilemusicserviceproviderauth.di

import com.gardatix.phoenix.mobilemusicserviceproviderauth.ui.MobileMusicServiceProviderAuthContract
import com.gardatix.phoenix.mobilemusicserviceproviderauth.ui.MobileMusicServiceProviderAuthPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val MOBILE_MUSIC_SERVICE_PROVIDER_AUTH_SCOPE =
    "Mobile MusicService Provider Auth Scope"

val mobileMusicServiceProviderAuthModule = module {
    scope(named(MOBILE_MUSIC_SERVICE_PROVIDER_AUTH_SCOPE)) {
        // Parameters are destructured by position, id first and title second. The title is passed
        // in as currentUsername.
        scoped<MobileMusicServiceProviderAuthContract.Presenter>
        { (serviceProviderId: String, serviceProviderTitle: String) ->
            MobileMusicServiceProviderAuthPresenter(
                serviceProviderId = serviceProviderId,
                currentUsername = serviceProviderTitle,
                queryMediaServiceProviderIdWithState = get(),
                queryBeginAccountAuthentication = get(),
                queryUpdateAccountAuthentication = get(),
                CommonTranslations = get(),
                queryIsPyngReadyWithDelay = get(named("Pyng ready with delay"))
            ).apply {
                // These properties are assigned before start() so that the presenter has its
                // schedulers and dispatcher when it begins work.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }
}
