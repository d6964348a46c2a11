/*
 * Changes the selected favorites view style by delegating to the view style source, which saves it
 * and pushes it to anyone querying the current style.
 */
package com.gardatix.phoenix.tvpresetsfavorites.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.tvpresetsfavorites.ui.FavoritesViewStyle
import com.gardatix.phoenix.tvpresetsfavorites.util.TvFavoritesViewStyleSource

import io.reactivex.Completable

class SetSelectedViewStyle(private val tvFavoritesViewStyleSource: TvFavoritesViewStyleSource)
    : CommandUseCaseWithParam<FavoritesViewStyle> {
    /**
     * The source's Completable is deferred, so nothing is saved until the caller subscribes to the
     * returned value.
     */
    override fun invoke(favoritesViewStyle: FavoritesViewStyle): Completable {
        return tvFavoritesViewStyleSource.setSelectedViewStyle(favoritesViewStyle)
    }

}
