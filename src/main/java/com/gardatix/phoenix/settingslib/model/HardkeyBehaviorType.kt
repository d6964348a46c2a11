/*
 * Lists hardkey behaviour choices; displayOrder is also the integer persisted for each.
 */
package com.gardatix.phoenix.settingslib.model

enum class HardkeyBehaviorType(val displayOrder: Int) {
    NO_FUNCTION(0),
    LIGHT_CONTROL(1),
    SHADE_CONTROL(2),
    MEDIA_CONTROL(3)
}
