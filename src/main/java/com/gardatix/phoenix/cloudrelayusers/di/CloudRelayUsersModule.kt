/*
 * Koin module wiring the cloud relay users feature. Adapters are built fresh on each request from
 * caller-supplied parameters, each presenter lives in a named scope so one instance is shared
 * until that scope closes, and translations are one app-wide instance. Presenters get their
 * schedulers and router dispatcher by qualifier name and are started before being handed out.
 */
package com.gardatix.phoenix.cloudrelayusers.di

import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import com.gardatix.phoenix.cloudrelayusers.translations.CloudRelayUsersTranslations
import com.gardatix.phoenix.cloudrelayusers.translations.CloudRelayUsersTranslationsImpl
import com.gardatix.phoenix.cloudrelayusers.ui.CloudRelayUsersAdapter
import com.gardatix.phoenix.cloudrelayusers.ui.CloudRelayUsersContract
import com.gardatix.phoenix.cloudrelayusers.ui.CloudRelayUsersListener
import com.gardatix.phoenix.cloudrelayusers.ui.CloudRelayUsersPresenter
import com.gardatix.phoenix.cloudrelayusers.ui.multihome.CloudRelayMultiHomeContract
import com.gardatix.phoenix.cloudrelayusers.ui.multihome.CloudRelayMultiHomeViewPresenter
import com.gardatix.phoenix.cloudrelayusers.ui.viewpager.CloudRelayMultiHomeViewPagerAdapter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Callers must open scopes with exactly these strings, or the scoped presenters below cannot be
 * resolved.
 */
const val CLOUD_RELAY_USERS_SCOPE = "Cloud Relay Users Scope"
const val CLOUD_RELAY_MULTI_HOME_SCOPE = "Cloud Relay Multi Home scope"


val cloudRelayUsersModule = module {

    // Callers pass the inflater and listener through parametersOf in this order; the third
    // constructor argument comes from the graph.
    factory { (inflater: LayoutInflater, cloudRelayUserListener: CloudRelayUsersListener) ->
        CloudRelayUsersAdapter(inflater, cloudRelayUserListener, get())
    }

    factory { (fragmentManager: FragmentManager) ->
        CloudRelayMultiHomeViewPagerAdapter(fragmentManager)
    }

    scope(named(CLOUD_RELAY_USERS_SCOPE)) {
        scoped<CloudRelayUsersContract.Presenter> {
            CloudRelayUsersPresenter(
                    queryActiveHome = get(),
                    queryHomes = get(),
                    queryMemberListForHome = get(),
                    queryCurrentUserInfo = get(),
                    queryIsConnectionLocal = get(),
                    queryCachedMemberInfo = get(),
                    queryCloudDeviceModel = get()).apply {
                // All injected properties are assigned before start() is called last.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }


    scope(named(CLOUD_RELAY_MULTI_HOME_SCOPE)) {
        // Position is read only when the scope first creates the presenter; later lookups in the
        // same scope return that instance, even with a different position.
        scoped<CloudRelayMultiHomeContract.Presenter> { (position: Int) ->
            CloudRelayMultiHomeViewPresenter(position, get(), get(), get(), get()).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                // This presenter uses the "Mobile router dispatcher" qualifier, unlike the users
                // presenter.
                routingActionsDispatcher = get(named("Mobile router dispatcher"))
                start()
            }
        }
    }


    single <CloudRelayUsersTranslations> {
        CloudRelayUsersTranslationsImpl(
            get()
        )
    }

}
