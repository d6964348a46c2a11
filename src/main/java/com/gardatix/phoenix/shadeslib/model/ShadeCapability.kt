/*
 * Capabilities a Shade can list in its shadeCapabilities field.
 */
package com.gardatix.phoenix.shadeslib.model

enum class ShadeCapability {
    ABSOLUTE_POSITION,
    TILT,
    INCREMENT_DECREMENT,
    BATTERY_POWERED
}
