/*
 * Returns this module's own ic_grid and ic_list drawables as the grid and list icon ids.
 */
package com.gardatix.phoenix.tvpresetsfavorites.util.resources

import com.gardatix.phoenix.tvpresetsfavorites.R

class TvPresetsFavoriteResourcesImpl : TvPresetsFavoriteResources {
    override fun gridIconDrawable() = R.drawable.ic_grid

    override fun listIconDrawable() = R.drawable.ic_list
}
