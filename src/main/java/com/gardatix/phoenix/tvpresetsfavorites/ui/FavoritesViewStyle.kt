/*
 * Names the two favorites layouts, list and grid, each with a numeric type.
 */
package com.gardatix.phoenix.tvpresetsfavorites.ui

enum class FavoritesViewStyle(val styleType: Int) {
    LIST_VIEW(0),
    GRID_VIEW(1)
}
