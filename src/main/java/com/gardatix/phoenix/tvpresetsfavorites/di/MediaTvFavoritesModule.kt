/*
 * Registers Koin dependencies for the TV favorites screen: app-wide singletons for translations,
 * resources, view-style storage and the use cases that read and write the chosen view style; a
 * fresh grid or list adapter per request; and a presenter tied to a named scope. Adapters and the
 * presenter take runtime parameters, which callers must supply in the declared order.
 */
package com.gardatix.phoenix.tvpresetsfavorites.di

import android.view.LayoutInflater
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.tvpresetsfavorites.ui.MediaTvFavoritesContract
import com.gardatix.phoenix.tvpresetsfavorites.ui.MediaTvFavoritesGridAdapter
import com.gardatix.phoenix.tvpresetsfavorites.ui.MediaTvFavoritesListAdapter
import com.gardatix.phoenix.tvpresetsfavorites.ui.MediaTvFavoritesPresenter
import com.gardatix.phoenix.tvpresetsfavorites.usecase.QuerySelectedViewStyle
import com.gardatix.phoenix.tvpresetsfavorites.usecase.SetSelectedViewStyle
import com.gardatix.phoenix.tvpresetsfavorites.util.TvFavoritesViewStyleSource
import com.gardatix.phoenix.tvpresetsfavorites.util.TvFavoritesViewStyleSourceImpl
import com.gardatix.phoenix.tvpresetsfavorites.util.resources.TvPresetsFavoriteResources
import com.gardatix.phoenix.tvpresetsfavorites.util.resources.TvPresetsFavoriteResourcesImpl
import com.gardatix.phoenix.tvpresetsfavorites.util.translations.MediaTvPresetsTranslations
import com.gardatix.phoenix.tvpresetsfavorites.util.translations.MediaTvPresetsTranslationsImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The scope name callers must use when creating the scope that owns the presenter.
 */
const val MEDIA_FAVORITES_VIEW_SCOPE = "Media TV favorites view scope"

/**
 * With override = false, a definition clashing with one already declared is rejected instead of
 * replacing it.
 */
val mediaTvFavoritesModule = module(override = false) {

    single { MediaTvPresetsTranslationsImpl(get()) as MediaTvPresetsTranslations }

    single { TvPresetsFavoriteResourcesImpl() as TvPresetsFavoriteResources }

    // Built once from the application context, so it outlives any single screen.
    single { TvFavoritesViewStyleSourceImpl.create(androidContext()) as TvFavoritesViewStyleSource }

    single { QuerySelectedViewStyle(get()) }

    single { SetSelectedViewStyle(get()) }

    // A new adapter per request; parameters are destructured by position, so callers pass the
    // inflater first and the click callback second.
    factory { (inflaterParam: LayoutInflater, onPresetClicked: (Any?) -> Unit) ->
        MediaTvFavoritesGridAdapter(
                inflaterParam,
                get(),
                get(),
                get(named("TRANSPARENT_DRAWABLE")),
                onPresetClicked)
    }

    // Same parameter order as the grid adapter; the extra injected dependency is resolved by type.
    factory { (inflaterParam: LayoutInflater, onPresetClicked: (Any?) -> Unit) ->
        MediaTvFavoritesListAdapter(
                inflaterParam,
                get(),
                get(),
                get(named("TRANSPARENT_DRAWABLE")),
                get(),
                onPresetClicked)
    }

    // Inside this scope the presenter is created once and reused, so parameters given to later
    // lookups are ignored.
    scope(named(MEDIA_FAVORITES_VIEW_SCOPE)) {

        scoped<MediaTvFavoritesContract.Presenter> {
            (mediaContextId: NavigationMediaId,
             mediaType: MediaType) ->
            val presenter  = MediaTvFavoritesPresenter(
                    mediaContextId,
                    mediaType,
                    get(),
                    get(),
                    get(),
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

            // Schedulers and the dispatcher are assigned before start() so the presenter has them
            // when it begins.
            with(presenter) {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
            presenter
        }
    }
}
