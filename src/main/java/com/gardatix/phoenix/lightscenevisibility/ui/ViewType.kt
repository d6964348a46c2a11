package com.gardatix.phoenix.lightscenevisibility.ui

/**
 * Private, so these values are visible only within this file.
 */
private enum class ViewType {
    HEADER,
    ROOM
}
