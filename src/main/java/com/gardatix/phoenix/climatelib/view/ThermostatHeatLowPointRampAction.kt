/*
 * Logs an increment event tagged dual, heat and ramp for the given origin, then runs the holder's
 * dual-mode low-point action. It differs from the single variant only in its last event tag.
 */
package com.gardatix.phoenix.climatelib.view

import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.TileOrigin
import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel

import java.util.Locale

private class ThermostatHeatLowPointRampAction(
    private val model: ThermostatViewModel,
    private val holder: ThermostatViewHolder,
    private val listener: OnThermostatClickListener,
    private val origin: TileOrigin
) : () -> Unit{
    override fun invoke() {
        // The holder builds the event name from Tweak.INCREMENT and the tile origin.
        holder.logEvent(
                holder.getEventNameForOrigin(Tweak.INCREMENT, origin),
                "dual",
                ThermostatSetpointType.HEAT.name.toLowerCase(Locale.US),
                "ramp"
        )
        holder.dualModeLowPointAction(model, listener)
    }
}
