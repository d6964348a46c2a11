/*
 * The four screen edges where a virtual toolbar can be placed.
 */
package com.gardatix.phoenix.gardatix.facade_touchpanel.data

enum class VirtualToolbarPosition {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
