/*
 * Exposes the selected favorites view style as a stream by delegating to the view style source, so
 * callers depend on the use case rather than on storage.
 */
package com.gardatix.phoenix.tvpresetsfavorites.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.tvpresetsfavorites.ui.FavoritesViewStyle
import com.gardatix.phoenix.tvpresetsfavorites.util.TvFavoritesViewStyleSource

import io.reactivex.Flowable

class QuerySelectedViewStyle(private val tvFavoritesViewStyleSource: TvFavoritesViewStyleSource)
    : QueryUseCase<FavoritesViewStyle> {
    /**
     * Returns the source's stream unchanged, so every caller gets the same stream.
     */
    override fun invoke(): Flowable<FavoritesViewStyle> {
        return tvFavoritesViewStyleSource.querySelectedViewStyle()
    }
}
