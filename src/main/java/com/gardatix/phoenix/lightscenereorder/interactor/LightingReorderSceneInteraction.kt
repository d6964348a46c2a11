/*
 * Wraps one Interaction.Event so it can travel through the reorder-scene view's interaction
 * stream.
 */
package com.gardatix.phoenix.lightscenereorder.interactor

import com.gardatix.phoenix.interaction.Interaction

data class LightingReorderSceneInteraction(
    val event: Interaction.Event
)
