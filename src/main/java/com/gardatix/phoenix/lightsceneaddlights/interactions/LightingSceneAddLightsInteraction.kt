/*
 * Carries one user action on a light, tagged by the control that raised it: SWITCH or SEEKBAR.
 */
package com.gardatix.phoenix.lightsceneaddlights.interactions

import com.gardatix.phoenix.interaction.Interaction

data class LightingSceneAddLightsInteraction(val event: Interaction.Event, val lightId: Int, val type: Int) {
    companion object {
        const val SWITCH = 0
        const val SEEKBAR = 1
    }
}
