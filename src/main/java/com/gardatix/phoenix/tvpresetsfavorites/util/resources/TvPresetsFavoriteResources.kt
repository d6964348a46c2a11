/*
 * Declares the two drawable resource ids used for the grid and list icons.
 */
package com.gardatix.phoenix.tvpresetsfavorites.util.resources

import androidx.annotation.DrawableRes

interface TvPresetsFavoriteResources {
    @DrawableRes
    fun gridIconDrawable(): Int

    @DrawableRes
    fun listIconDrawable(): Int
}
