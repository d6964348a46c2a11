/*
 * File name and key under which the selected view style is stored.
 */
package com.gardatix.phoenix.tvpresetsfavorites.util

internal const val SHARED_PREFERENCES_NAME = "tv_favorites_view_style_preferences"

internal const val SELECTED_VIEW_STYLE = "key_selected_view_style"
