/*
 * Defines how the selected favorites view style is written and observed as reactive streams.
 */
package com.gardatix.phoenix.tvpresetsfavorites.util

import com.gardatix.phoenix.tvpresetsfavorites.ui.FavoritesViewStyle

import io.reactivex.Completable
import io.reactivex.Flowable

interface TvFavoritesViewStyleSource {
    fun setSelectedViewStyle(viewStyle: FavoritesViewStyle): Completable
    fun querySelectedViewStyle(): Flowable<FavoritesViewStyle>
}
