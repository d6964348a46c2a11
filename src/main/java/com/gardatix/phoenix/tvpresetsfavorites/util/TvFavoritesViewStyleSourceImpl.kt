/*
 * Keeps the selected favorites view style in SharedPreferences and publishes changes through one
 * shared stream. Construction reads the saved int and turns it into the stream's first value.
 * Setting a style saves it and then pushes it into the processor, so current and later subscribers
 * to the query see it.
 */
package com.gardatix.phoenix.tvpresetsfavorites.util

import android.content.Context
import android.content.SharedPreferences

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.tvpresetsfavorites.ui.FavoritesViewStyle

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import timber.log.Timber

class TvFavoritesViewStyleSourceImpl(private val sharedPreferences: SharedPreferences) : TvFavoritesViewStyleSource {
    /**
     * Carries styles set after construction; values sent while it has no subscriber are dropped.
     */
    private val selectedViewStyleProcessor: PublishProcessor<FavoritesViewStyle> = PublishProcessor.create()
    private val tvPresetsFavoritesViewStyle: Flowable<FavoritesViewStyle>

    init {
        // GRID_VIEW is the fallback when nothing has been saved yet.
        val viewStyleType = sharedPreferences.getInt(SELECTED_VIEW_STYLE, FavoritesViewStyle.GRID_VIEW.styleType)
        val viewStyle = when(viewStyleType) {
            FavoritesViewStyle.GRID_VIEW.styleType -> FavoritesViewStyle.GRID_VIEW
            FavoritesViewStyle.LIST_VIEW.styleType -> FavoritesViewStyle.LIST_VIEW
            else -> {
                Timber.e("Incorrect viewStyle switching to gridStyle")
                FavoritesViewStyle.GRID_VIEW
            }
        }
        // The saved style is emitted first, and a repeat of the same style in a row is dropped.
        tvPresetsFavoritesViewStyle = selectedViewStyleProcessor.startWith(viewStyle).distinctUntilChanged().shareReplayLatest()
        // Without this, a style set before anyone queries would be lost to the processor.
        tvPresetsFavoritesViewStyle.subscribe() // start warm
    }

    override fun setSelectedViewStyle(viewStyle: FavoritesViewStyle): Completable {
        return Completable.fromAction {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            sharedPreferences.edit().putInt(SELECTED_VIEW_STYLE, viewStyle.styleType).apply()
            // Runs after the save, so a later construction reads the same style.
            selectedViewStyleProcessor.onNext(viewStyle)
        }
    }

    override fun querySelectedViewStyle(): Flowable<FavoritesViewStyle> {
        return tvPresetsFavoritesViewStyle
    }

    companion object {
        /**
         * Opens the private preferences file named by SHARED_PREFERENCES_NAME.
         */
        fun create(context: Context): TvFavoritesViewStyleSourceImpl {
            val sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            return TvFavoritesViewStyleSourceImpl(sharedPref)
        }
    }
}
