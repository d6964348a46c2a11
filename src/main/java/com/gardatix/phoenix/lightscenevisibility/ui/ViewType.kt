package com.gardatix.phoenix.lightscenevisibility.ui

/**
 * Row kinds of the visibility list; their ordinals are the adapter's view types.
 */
internal enum class ViewType {
    HEADER,
    ROOM
}
