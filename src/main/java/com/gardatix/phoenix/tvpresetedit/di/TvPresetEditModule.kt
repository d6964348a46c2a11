/*
 * Registers the Koin bindings for the TV preset edit screen. Translations and resources are
 * singletons. The adapter, drag-reorder callback and ItemTouchHelper are factories, each taking
 * the previous one as a runtime parameter, so callers build them in that order. The presenter can
 * only be resolved inside a scope opened under TV_PRESET_EDIT_VIEW_SCOPE.
 */
package com.gardatix.phoenix.tvpresetedit.di

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.recyclerview.widget.ItemTouchHelper
import com.gardatix.phoenix.CircularProgressDrawableFactory
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.tvpresetedit.ui.TvPresetEditAdapter
import com.gardatix.phoenix.tvpresetedit.ui.TvPresetEditContract
import com.gardatix.phoenix.tvpresetedit.ui.TvPresetEditItemListener
import com.gardatix.phoenix.tvpresetedit.ui.TvPresetEditPresenter
import com.gardatix.phoenix.tvpresetedit.ui.TvPresetItemReorderCallback
import com.gardatix.phoenix.tvpresetedit.util.TvPresetEditResources
import com.gardatix.phoenix.tvpresetedit.util.TvPresetEditResourcesImpl
import com.gardatix.phoenix.tvpresetedit.util.TvPresetEditTranslations
import com.gardatix.phoenix.tvpresetedit.util.TvPresetEditTranslationsImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The scope must be opened with exactly this name for the scoped presenter below to be found.
 */
const val TV_PRESET_EDIT_VIEW_SCOPE = "TV preset edit view scope"

/**
 * Collection of Koin Dependency injection module entries
 */
val tvPresetEditModule = module {
    single<TvPresetEditTranslations> { TvPresetEditTranslationsImpl(get()) }
    single<TvPresetEditResources> { TvPresetEditResourcesImpl(get()) }

    factory {
        (inflater: LayoutInflater, listener: TvPresetEditItemListener) ->
        val imageLoader: ImageLoader = get()
        val circularProgressDrawableFactory: CircularProgressDrawableFactory = get()
        // Named lookup: a plain get() for ColorDrawable would not match this qualified binding.
        val initialBackground: ColorDrawable = get(named("TRANSPARENT_DRAWABLE"))
        val resources: TvPresetEditResources = get()

        TvPresetEditAdapter(
            inflater,
            imageLoader,
            circularProgressDrawableFactory,
            initialBackground,
            listener,
            resources
        )
    }

    factory {
        (listener: TvPresetEditItemListener, adapter: TvPresetEditAdapter) ->
        TvPresetItemReorderCallback(listener, adapter)
    }

    // Each resolution builds a new helper around the reorder callback passed in.
    factory { (callback: TvPresetItemReorderCallback) -> ItemTouchHelper(callback) }


    scope(named(TV_PRESET_EDIT_VIEW_SCOPE)) {
        // Scoped, so one presenter is created per scope instance and reused until that scope
        // closes. The mediaId and mediaType parameters only matter on the first resolution.
        scoped<TvPresetEditContract.Presenter> { (mediaId: NavigationMediaId, mediaType: MediaType) ->
            val presenter = TvPresetEditPresenter(
                mediaId,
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
                get()
            )
            // The schedulers and the router dispatcher are set through setters rather than the
            // constructor, and all three are set before start() is called.
            presenter.setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
            presenter.setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
            presenter.setRoutingActionsDispatcher(
                get(named("Main router dispatcher"))
            )
            presenter.start()
            presenter
        }
    }
}
