/*
 * Names the channel that a ShadeState or a ShadeWithChannelRequest refers to.
 */
package com.gardatix.phoenix.shadeslib.model

enum class ShadeChannelType {
    POSITION,
    TILT
}
