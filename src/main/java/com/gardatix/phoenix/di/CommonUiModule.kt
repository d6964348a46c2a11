/*
 * Registers, through Koin, how the app builds shared UI helpers: interaction trackers,
 * RecyclerView layout managers and item decorations, plus app-wide resources, icons, translations,
 * image loading and spinner drawables. Factory bindings give a fresh object per request and take a
 * Context and optional overrides as call-time parameters; single bindings are built lazily once
 * and then shared. Trackers depend on a scheduler bound under "BACKGROUND_SCHEDULER", so that
 * binding must be in a loaded module before they are requested.
 */
package com.gardatix.phoenix.di

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardatix.phoenix.CircularProgressDrawableFactory
import com.gardatix.phoenix.EdgeIncludingItemSpacingDecoration
import com.gardatix.phoenix.GlideImageLoader
import com.gardatix.phoenix.GridItemSpacingDecoration
import com.gardatix.phoenix.HorizontalItemDecoration
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.NoFocusScrollingLinearLayoutManager
import com.gardatix.phoenix.R
import com.gardatix.phoenix.UnscrollableGridLayoutManager
import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.VerticalItemDecoration
import com.gardatix.phoenix.extensions.get
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.icons.CommonIconsImpl
import com.gardatix.phoenix.interactiontracker.INTERACTION_END_DELAY
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import com.gardatix.phoenix.interactiontracker.InteractionTrackerImpl
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2Impl
import com.gardatix.phoenix.resources.CommonResources
import com.gardatix.phoenix.resources.CommonResourcesImpl
import com.gardatix.phoenix.translations.CommonTranslations
import com.gardatix.phoenix.translations.CommonTranslationsImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier that callers must pass as named(INTERACTION_TRACKER_INT) to get the Int-typed tracker
 * binding below.
 */
const val INTERACTION_TRACKER_INT = "Int"

val commonUiModule = module {
    // Parameter 0 overrides the end delay; with no parameters the tracker uses
    // INTERACTION_END_DELAY.
    factory<InteractionTracker> { params ->
        InteractionTrackerImpl(
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER")),
            delay = params.get(0, INTERACTION_END_DELAY)
        )
    }

    // Generic type arguments are erased at runtime, so this qualifier is what singles out the Int
    // tracker; its default delay is 2000L.
    factory<InteractionTracker2<Int>>(named(INTERACTION_TRACKER_INT)) { params ->
        InteractionTracker2Impl(
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER")),
            delay = params.get(0, 2000L)
        )
    }

    // Optional second parameter is an integer resource id holding the column count
    factory { params ->
        val context = params.get<Context>(0)
        // Column count comes from an integer resource, so a resource holding 3 yields a
        // three-column grid, and values can differ per resource qualifier.
        GridLayoutManager(
            context,
            context.resources.getInteger(params.get(1, R.integer.grid_column_count))
        )
    }

    factory { params ->
        val context = params.get<Context>(0)
        UnscrollableGridLayoutManager(
            context,
            context.resources.getInteger(params.get(1, R.integer.grid_column_count))
        )
    }

    // The destructured Context is a required first parameter; requesting without it fails.
    factory { (context: Context) -> LinearLayoutManager(context) }

    factory { (context: Context) -> NoFocusScrollingLinearLayoutManager(context) }

    factory { (context: Context) -> UnscrollableVerticallyLinearLayoutManager(context) }

    // Only the dimension resource id is passed here; the decoration itself resolves it against the
    // context.
    factory { (context: Context) ->
        GridItemSpacingDecoration(
            context,
            R.dimen.common_gutter_size
        )
    }

    factory { (context: Context) ->
        EdgeIncludingItemSpacingDecoration(
            context,
            R.dimen.common_gutter_size
        )
    }

    // Optional second parameter is a dimension resource id for the spacing
    factory { params ->
        val context = params.get<Context>(0)
        // getDimension returns pixels as a Float, and toInt truncates, so 16.5px becomes 16.
        VerticalItemDecoration(
            context.resources.getDimension(params.get(1, R.dimen.common_gutter_size)).toInt()
        )
    }

    factory { params ->
        val context = params.get<Context>(0)
        HorizontalItemDecoration(
            context.resources.getDimension(params.get(1, R.dimen.common_gutter_size)).toInt()
        )
    }

    single<Resources> { get<Application>().resources }

    single<CommonIcons> { CommonIconsImpl() }
    single<CommonTranslations> { CommonTranslationsImpl(get()) }
    single<CommonResources> { CommonResourcesImpl() }
    single<ImageLoader>{ GlideImageLoader(androidContext()) }
    // The spinner radius is read from resources once, when this single is first created, and then
    // reused for every drawable the factory makes.
    single { CircularProgressDrawableFactory(androidContext(), androidContext().resources.getDimension(R.dimen.commonui_defaultSpinnerRadius)) }
}
