package com.gardatix.phoenix.pool.ui

/**
 * Enum used to decide the border to use for each section, TOP for the first
 * MIDDLE for the second item and so on.
 */
enum class BorderRenderType {
    /**
     * SINGLE shares BOTTOM's bottom margin, gets no bottom divider and uses its own background.
     */
    TOP, MIDDLE, BOTTOM, SINGLE
}
