/*
 * Shade error conditions; NO_ERROR marks the absence of any error.
 */
package com.gardatix.phoenix.shadeslib.usecase

enum class ShadeErrorState {
    OFFLINE,
    BATTERY_LOW,
    GROUP_PARTIALLY_OFFLINE,
    NO_ERROR
}
