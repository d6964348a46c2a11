package com.gardatix.phoenix.managegroups.ui

/**
 * Marks the type of view that the viewModel is requesting.
 */
internal enum class ViewType {
    /**
     * Ordinals follow declaration order, so reordering changes each constant's ordinal.
     */
    TITLE,
    GROUP,
    GROUP_ITEM,
    ROOM
}
