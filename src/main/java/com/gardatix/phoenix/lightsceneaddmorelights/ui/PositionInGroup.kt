/*
 * Where a room row sits in its group, choosing its rounded background.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.ui

internal enum class PositionInGroup {
    FIRST,
    MIDDLE,
    LAST
}
