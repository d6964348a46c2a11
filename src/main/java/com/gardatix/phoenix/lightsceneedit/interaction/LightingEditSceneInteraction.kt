/*
 * Wraps a generic interaction event as input for the light scene edit screen.
 */
package com.gardatix.phoenix.lightsceneedit.interaction

import com.gardatix.phoenix.interaction.Interaction

data class LightingEditSceneInteraction(val event: Interaction.Event)
