/*
 * Groups screen types, a menu resource and the primary screen; primaryScreenIndex is computed on
 * first access and then cached.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType

data class ScreenInfo(
    val screens: List<MediaScreenType>,
    val menuRes: Int,
    val primaryScreen : MediaScreenType) {
    val primaryScreenIndex: Int by lazy { getPrimaryScreenIndex(screens, primaryScreen) }
}
