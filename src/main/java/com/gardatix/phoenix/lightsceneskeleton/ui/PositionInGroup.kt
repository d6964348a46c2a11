/*
 * Marks where a light load row sits among its room's loads, so it can be drawn to match.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

enum class PositionInGroup {
    FIRST, MIDDLE, LAST, SINGLE_ITEM
}
