/*
 * Registers the Koin bindings for the discover-home feature: singletons for translations, the
 * selected-info source and the publish use case, factories for two view adapters, and a presenter
 * tied to a named scope. The adapters take two positional parameters supplied by the caller at
 * injection time. The presenter is created once per scope instance, receives its schedulers and
 * router dispatcher as properties, and is started inside the same definition.
 */
package com.gardatix.phoenix.discoverhomeskeleton.di

import com.gardatix.phoenix.discoverhomeskeleton.source.SelectedDiscoverInfoSource
import com.gardatix.phoenix.discoverhomeskeleton.source.SelectedDiscoverInfoSourceImpl
import com.gardatix.phoenix.discoverhomeskeleton.translations.DiscoverHomeTranslations
import com.gardatix.phoenix.discoverhomeskeleton.translations.DiscoverHomeTranslationsImpl
import com.gardatix.phoenix.discoverhomeskeleton.ui.DiscoverHomeAdapter
import com.gardatix.phoenix.discoverhomeskeleton.ui.DiscoverHomeContract
import com.gardatix.phoenix.discoverhomeskeleton.ui.DiscoverHomeNotCompatibleAdapter
import com.gardatix.phoenix.discoverhomeskeleton.ui.DiscoverHomePresenter
import com.gardatix.phoenix.discoverhomeskeleton.usecase.PublishSelectedDiscoverInfo

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier for the scope declared below; the presenter can only be resolved from a scope created
 * with this name.
 */
const val DISCOVER_HOME_VIEW_SCOPE = "Discover Home view scope"

val discoverHomeModule = module {
    single<DiscoverHomeTranslations> { DiscoverHomeTranslationsImpl(get()) }
    single<SelectedDiscoverInfoSource> { SelectedDiscoverInfoSourceImpl() }
    single { PublishSelectedDiscoverInfo(get()) }

    // DiscoverHome view adapters, built from a layout inflater and a click callback
    factory { parameters ->
        DiscoverHomeNotCompatibleAdapter(parameters[0], parameters[1])
    }

    // A new adapter is built on each request, and its parameters are read by index, so callers
    // must pass them in constructor order.
    factory { parameters ->
        DiscoverHomeAdapter(parameters[0], parameters[1])
    }

    scope(named(DISCOVER_HOME_VIEW_SCOPE)) {
        // The Boolean is destructured from the first parameter given when the presenter is first
        // resolved in the scope.
        scoped<DiscoverHomeContract.Presenter> { (enableDiscovery: Boolean) ->
            DiscoverHomePresenter(get(), get(), get(), get(), get(), get(), enableDiscovery).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                // start() runs only after the three properties above are assigned inside apply.
                start()
            }
        }
    }
}
