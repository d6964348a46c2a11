/*
 * Holds what the TV favorites screen shows: its favorites list, view style, preset group name and
 * optional message.
 */
package com.gardatix.phoenix.tvpresetsfavorites.ui

import com.gardatix.phoenix.core.Box

data class MediaTvFavoritesViewState(
    var mediaTvFavoritesList: List<MediaTvFavoritesViewModel>,
    var updatedViewStyle: Box<FavoritesViewStyle>,
    var presetGroupName: String,
    var displayMessage: String?
)
