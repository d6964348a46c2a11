/*
 * Lists the five border placements an item can be drawn with: top, middle, bottom, single or none.
 */
package com.gardatix.phoenix.customdevice.ui

enum class BorderRenderType {
    TOP,
    MIDDLE,
    BOTTOM,
    SINGLE,
    NONE,
}
