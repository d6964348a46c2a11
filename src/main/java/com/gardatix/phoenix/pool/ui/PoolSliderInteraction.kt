/*
 * Pairs a slider interaction event with the id of its row.
 */
package com.gardatix.phoenix.pool.ui

import com.gardatix.phoenix.interaction.Interaction

data class PoolSliderInteraction(val event: Interaction.Event, val interactionId: Int)
