/*
 * Names the light channels that a load's state can be reported for.
 */
package com.gardatix.phoenix.lightslib.model

enum class LightChannelType {
    WHITE,
    RED,
    GREEN,
    BLUE,
    WHITE_COLOR_TEMP
}
