/*
 * Lists the subsystem kinds, each carrying a fixed integer value.
 */
package com.gardatix.phoenix.hidesubsystemslib.model

enum class SubsystemType(val value: Int) {
    LIGHTS(1),
    MEDIA(2),
    SECURITY(3),
    DOORS(4),
    CAMERAS(5),
    POOLS(6),
    CLIMATE(7),
    SHADES(8),
    CUSTOM_DEVICES(9)
}
