/*
 * Row callbacks: a nullable generic interaction, a new destination level, and a switch toggle,
 * each of the last two keyed by load ID.
 */
package com.gardatix.phoenix.lights.ui

import com.gardatix.phoenix.lights.interaction.LightsInteraction

interface LightsAdapterItemListener {

    fun onLoadInteractionEvent(lightLoadInteraction: LightsInteraction?)

    fun onLoadDestinationLevelChanged(loadId: Int, destinationLevel: Int)

    fun onSwitchToggle(loadId: Int, isActivated: Boolean)

}
