/*
 * Koin module that wires the cloud relay member detail screen. The list adapter is built fresh on
 * each request from a caller-supplied inflater and listener. The presenter lives inside a named
 * scope, receives four member strings plus injected dependencies, gets its schedulers and routing
 * dispatcher by qualifier, and is started as it is created. Translations are shared as one
 * instance.
 */
package com.gardatix.phoenix.cloudrelaymemberdetail.di

import android.view.LayoutInflater

import com.gardatix.phoenix.cloudrelaymemberdetail.translations.CloudRelayMemberDetailTranslations
import com.gardatix.phoenix.cloudrelaymemberdetail.translations.CloudRelayMemberDetailTranslationsImpl
import com.gardatix.phoenix.cloudrelaymemberdetail.ui.CloudRelayMemberDetailAdapter
import com.gardatix.phoenix.cloudrelaymemberdetail.ui.CloudRelayMemberDetailContract
import com.gardatix.phoenix.cloudrelaymemberdetail.ui.CloudRelayMemberDetailListener
import com.gardatix.phoenix.cloudrelaymemberdetail.ui.CloudRelayMemberDetailPresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Callers must open a Koin scope with this exact qualifier string to resolve the scoped presenter.
 */
const val CLOUD_RELAY_MEMBER_DETAIL_SCOPE = "Cloud Relay Member Detail Scope"

val cloudRelayMemberDetailModule = module {
    factory { (inflater: LayoutInflater, callback: CloudRelayMemberDetailListener) -> CloudRelayMemberDetailAdapter(inflater, callback, get()) }
    scope(named(CLOUD_RELAY_MEMBER_DETAIL_SCOPE)) {
        // All four parameters are Strings, so Koin binds them by position only; a reordered
        // parametersOf call would silently swap role, alias, username and public id.
        scoped<CloudRelayMemberDetailContract.Presenter> { (activeMemberRole: String, activeMemberAlias: String, activeMemberUsername: String, activeMemberPublicId: String) ->
            CloudRelayMemberDetailPresenter(
                activeMemberRole,
                activeMemberAlias,
                activeMemberUsername,
                activeMemberPublicId,
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            ).apply {
                // These are assigned inside apply before start() is called, so they are already
                // set when it runs.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }
    // A single binding, so every injection point shares the same translations instance.
    single<CloudRelayMemberDetailTranslations> { CloudRelayMemberDetailTranslationsImpl(get()) }
}
