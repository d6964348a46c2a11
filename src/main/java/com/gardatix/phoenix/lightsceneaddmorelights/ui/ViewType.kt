/*
 * The adapter's row kinds; each ordinal serves as a RecyclerView view type.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.ui

internal enum class ViewType {
    HEADER,
    ROOM
}
