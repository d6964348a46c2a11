/*
 * Tap handler on a dual-mode thermostat tile. It records a cool-setpoint decrement event tagged
 * "single", then lowers the high point through the holder. It keeps no state of its own: model,
 * listener and origin are fixed at construction and passed through on every call.
 */
package com.gardatix.phoenix.climatelib.view

import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.TileOrigin
import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel
import java.util.Locale
import kotlin.jvm.internal.Lambda

/**
 * origin only selects the event name through getEventNameForOrigin.
 */
internal class ThermostatCoolHighPointSingleAction(
    private val model: ThermostatViewModel,
    private val holder: ThermostatViewHolder,
    private val listener: OnThermostatClickListener,
    private val origin: TileOrigin
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // Logs a cool-setpoint decrement tagged "single", then runs dualModeHighPointButtonAction.
        // Locale.US keeps the lowercased setpoint name independent of the device locale.
        holder.logEvent(holder.getEventNameForOrigin(Tweak.DECREMENT, origin),
            "dual", ThermostatSetpointType.COOL.name.lowercase(Locale.US), "single")
        holder.dualModeHighPointButtonAction(model, listener)
    }
}
