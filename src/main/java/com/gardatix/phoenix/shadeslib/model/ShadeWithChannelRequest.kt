/*
 * Pairs a single ShadeChannelType with a list of Int shade ids.
 */
package com.gardatix.phoenix.shadeslib.model

data class ShadeWithChannelRequest (
        val shadeChannelType: ShadeChannelType,
        val shadeList: List<Int>
)
