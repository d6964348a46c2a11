/*
 * Koin definitions for the TV preset add-search screen. They provide a single shared translations
 * object, a new list adapter per request and a presenter tied to a named scope. The presenter is
 * built from two caller-supplied parameters plus six graph dependencies. It then gets its
 * schedulers and router dispatcher before being started.
 */
package com.gardatix.phoenix.tvpresetaddsearch.di

import android.view.LayoutInflater

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.tvpresetaddsearch.ui.AddChannelCheckListener
import com.gardatix.phoenix.tvpresetaddsearch.ui.TvPresetAddSearchAdapter
import com.gardatix.phoenix.tvpresetaddsearch.ui.TvPresetAddSearchContract
import com.gardatix.phoenix.tvpresetaddsearch.ui.TvPresetAddSearchPresenter
import com.gardatix.phoenix.tvpresetaddsearch.util.AddSearchTranslations
import com.gardatix.phoenix.tvpresetaddsearch.util.AddSearchTranslationsImpl

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each scope opened under this name holds its own presenter instance.
 */
const val TV_PRESET_ADD_SEARCH_VIEW_SCOPE = "Tv Preset add search view scope"

val tvPresetAddSearchModule = module {

    single<AddSearchTranslations> { AddSearchTranslationsImpl(get()) }

    // Callers pass the inflater and listener as parameters in this order. The drawable comes from
    // the qualified definition.
    factory { (inflater: LayoutInflater, listener: AddChannelCheckListener) ->
        TvPresetAddSearchAdapter(
            inflater,
            get(),
            get(),
            get(named("TRANSPARENT_DRAWABLE")),
            listener
        )
    }

    scope(named(TV_PRESET_ADD_SEARCH_VIEW_SCOPE)) {

        // Parameters are read only when the presenter is first created in a scope; later lookups
        // in that scope reuse it.
        scoped<TvPresetAddSearchContract.Presenter> { (scSelectMediaItemRequestId: NavigationMediaId, mediaType: MediaType) ->
            TvPresetAddSearchPresenter(
                scSelectMediaItemRequestId,
                mediaType,
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            ).apply {
                // The schedulers and dispatcher are set before start() runs below.
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                start()
            }
        }
    }
}
