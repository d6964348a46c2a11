/*
 * Values for Shade.shadeMovement, naming the direction a shade travels.
 */
package com.gardatix.phoenix.shadeslib.model

enum class ShadeMovement {
    TOP_TO_BOTTOM,
    BOTTOM_TO_TOP,
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    LEFT_RIGHT_TO_CENTER
}
