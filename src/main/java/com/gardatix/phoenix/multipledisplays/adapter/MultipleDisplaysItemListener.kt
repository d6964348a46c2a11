/*
 * Callbacks a display row raises for power, tile and mute taps, and to turn its controls on or off
 * during a drag.
 */
package com.gardatix.phoenix.multipledisplays.adapter

import com.gardatix.phoenix.multipledisplays.model.CurrentSource

interface MultipleDisplaysItemListener {
    fun onPowerClick(endpointId: Int, isPoweredOn: Boolean, currentSource: CurrentSource)
    fun onTileClick(endpointId: Int, currentSource: CurrentSource)
    fun onToggleMuteClick(endpointId: Int)
    fun setControlAccessibility(areControlsAccessible: Boolean)
}
