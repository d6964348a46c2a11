/*
 * Pairs an interaction event with a light id and a control type, which is SWITCH (0) or SEEKBAR
 * (1).
 */
package com.gardatix.phoenix.lights.interaction

import com.gardatix.phoenix.interaction.Interaction

data class LightsInteraction(val event: Interaction.Event, val lightId: Int, val type: Int) {
    companion object {
        const val SWITCH = 0
        const val SEEKBAR = 1
    }
}
