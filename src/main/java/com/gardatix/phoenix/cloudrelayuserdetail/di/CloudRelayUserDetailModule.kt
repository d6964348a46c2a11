/*
 * Declares the Koin wiring for the cloud relay user detail screen. The adapter is built fresh on
 * each request from two positional parameters. The presenter lives in a named scope and gets its
 * role from a parameter, with the rest of its dependencies injected. It is then given its
 * schedulers and router dispatcher and started.
 */
package com.gardatix.phoenix.cloudrelayuserdetail.di

import com.gardatix.phoenix.cloudrelayuserdetail.translations.CloudRelayUserDetailTranslations
import com.gardatix.phoenix.cloudrelayuserdetail.translations.CloudRelayUserDetailTranslationsImpl
import com.gardatix.phoenix.cloudrelayuserdetail.ui.CloudRelayUserDetailAdapter
import com.gardatix.phoenix.cloudrelayuserdetail.ui.CloudRelayUserDetailContract
import com.gardatix.phoenix.cloudrelayuserdetail.ui.CloudRelayUserDetailPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Any code that creates or looks up this scope must use this exact string.
 */
const val CLOUD_RELAY_USER_DETAIL_SCOPE = "Cloud Relay User Detail Scope"

val cloudRelayUserDetailModule = module {

    // The parameter order is fixed: params[0] is the layout inflater and params[1] is the
    // listener.
    factory<CloudRelayUserDetailAdapter> { params ->
        CloudRelayUserDetailAdapter(
            layoutInflater = params[0],
            cloudRelayUserDetailListener = params[1]
        )
    }

    scope(named(CLOUD_RELAY_USER_DETAIL_SCOPE)) {
        // One presenter exists per scope instance, so the role passed on first resolution sticks
        // until the scope closes.
        scoped<CloudRelayUserDetailContract.Presenter> {
            CloudRelayUserDetailPresenter(
                role = it[0],
                queryActiveHome = get(),
                cloudRelayUserDetailTranslations = get(),
                suspendMember = get(),
                deleteMember = get(),
                queryCurrentUserInfo = get(),
                queryCloudErrorForUserAction = get(),
                queryCloudDeviceModel = get(),
                queryCachedMemberInfo = get(),
                queryHomes = get(),
                upsertHomeByCloudData = get(),
                commonTranslations = get()
            ).apply {
                // These properties are set inside apply before start(), so they are already
                // assigned when start() runs.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }

    // One translations instance is shared by the whole application.
    single<CloudRelayUserDetailTranslations> { CloudRelayUserDetailTranslationsImpl(get()) }
}
