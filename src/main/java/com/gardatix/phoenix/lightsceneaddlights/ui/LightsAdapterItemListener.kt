/*
 * Callbacks through which a lights list reports item events: switch toggles, load selections,
 * level changes and interactions.
 */
package com.gardatix.phoenix.lightsceneaddlights.ui

import com.gardatix.phoenix.lightsceneaddlights.interactions.LightingSceneAddLightsInteraction
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLightsRoomLightLoads

interface LightsAdapterItemListener {
    fun onSwitchToggle(loadId: Int, isActivated: Boolean)
    fun onLightLoadSelectionChange(lightLoads: LightSceneAddLightsRoomLightLoads)
    /**
     * This interface enforces no range on destinationLevel.
     */
    fun onLoadDestinationLevelChanged(loadId: Int, destinationLevel: Int)
    fun onLoadInteractionEvent(lightLoadInteraction: LightingSceneAddLightsInteraction)
}
