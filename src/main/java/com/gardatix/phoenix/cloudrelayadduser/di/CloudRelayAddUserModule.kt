/*
 * Koin wiring for the add-user screen: the presenter lives in a named scope and is built from
 * caller-supplied parameters plus use cases and translations resolved from the graph. Schedulers
 * and the router dispatcher are set as properties after construction, then start() runs.
 */
package com.gardatix.phoenix.cloudrelayadduser.di

import android.content.res.Resources
import com.gardatix.phoenix.cloudrelayadduser.translations.CloudRelayAddUserTranslations
import com.gardatix.phoenix.cloudrelayadduser.translations.CloudRelayAddUserTranslationsImpl
import com.gardatix.phoenix.cloudrelayadduser.ui.CloudRelayAddUserContract
import com.gardatix.phoenix.cloudrelayadduser.ui.CloudRelayAddUserPresenter
import com.gardatix.phoenix.cloudusermanagementlib.usecase.QueryMemberInfo
import com.gardatix.phoenix.cloudusermanagementlib.usecase.SendMemberInvite
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Scopes must be created under this exact name for the scoped presenter to resolve.
 */
const val CLOUD_RELAY_ADD_USER_SCOPE = "Cloud Relay Add User Scope"

val cloudRelayAddUserModule = module {

    scope(named(CLOUD_RELAY_ADD_USER_SCOPE)) {
        // Parameters are destructured by position, so callers must pass the account code String
        // first and the customer id Int second; each scope instance reuses one presenter.
        scoped<CloudRelayAddUserContract.Presenter> { (accountCode: String, customerId: Int) ->
            CloudRelayAddUserPresenter(
                accountCode,
                customerId,
                queryHomes = get<QueryHomes>(),
                cloudRelayAddUserTranslations = get<CloudRelayAddUserTranslations>(),
                sendMemberInvite = get<SendMemberInvite>(),
                queryMemberInfo = get<QueryMemberInfo>(),
                commonTranslations = get<CommonTranslations>()
            ).apply {
                mainThreadScheduler = get<Scheduler>(qualifier = named("MAIN_SCHEDULER"))
                backgroundScheduler = get<Scheduler>(qualifier = named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get<RoutingActionsDispatcher<MobileRouter>>(qualifier = named("Main router dispatcher"))
                // Called last so the schedulers and dispatcher assigned above are already in
                // place.
                start()
            }
        }
    }

    // One instance shared app-wide, outside the scope.
    single<CloudRelayAddUserTranslations> {
        CloudRelayAddUserTranslationsImpl(
            resources = get<Resources>()
        )
    }
}
