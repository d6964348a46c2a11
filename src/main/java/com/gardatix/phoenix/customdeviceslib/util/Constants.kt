/*
 * Holds shared constants: -1 screen and scope IDs, tile layout names and the spinner icon name.
 */
package com.gardatix.phoenix.customdeviceslib.util

const val EMPTY_SCREEN_ID = -1
const val DEFAULT_SCOPE_ID = -1

const val ROOM_TILE_LAYOUT = "Room tile layout"
const val HOME_TILE_LAYOUT = "Home tile layout"

const val SPINNER_ICON = "icSpinner"
