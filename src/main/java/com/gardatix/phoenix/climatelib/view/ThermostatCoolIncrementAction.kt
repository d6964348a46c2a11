/*
 * Logs an increment event tagged dual, cool and ramp for the given origin, then runs the holder's
 * dual-mode plus action with the model and listener. The event is always logged before the action
 * runs.
 */
package com.gardatix.phoenix.climatelib.view

import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.TileOrigin
import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel

import java.util.Locale

private class ThermostatCoolIncrementAction(
    private val model: ThermostatViewModel,
    private val holder: ThermostatViewHolder,
    private val listener: OnThermostatClickListener,
    private val origin: TileOrigin
) : () -> Unit{
    override fun invoke() {
        // Lowercasing with Locale.US keeps the logged tag the same whatever the device locale.
        holder.logEvent(
                holder.getEventNameForOrigin(Tweak.INCREMENT, origin),
                "dual", ThermostatSetpointType.COOL.name.toLowerCase(Locale.US),
                "ramp"
        )
        holder.dualModePlusButtonAction(model, listener)
    }
}
