/*
 * Immutable data record of one shade or group, with its room, type, movement and capabilities.
 */
package com.gardatix.phoenix.shadeslib.model

data class Shade(
        val id: Int,
        val roomId: Int,
        val name: String,
        val shadeType: ShadeType,
        val shadeMovement: ShadeMovement,
        val isGroup: Boolean,
        val shadeCapabilities: List<ShadeCapability>
)
