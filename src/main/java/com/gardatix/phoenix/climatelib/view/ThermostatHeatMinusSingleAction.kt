/*
 * Handles a single press on the heat setpoint of a dual-setpoint tile: it logs a decrement event,
 * then calls the holder's dual-mode minus handler with the model and listener.
 */
package com.gardatix.phoenix.climatelib.view

import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.TileOrigin
import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel
import java.util.Locale
import kotlin.jvm.internal.Lambda

internal class ThermostatHeatMinusSingleAction(
    private val model: ThermostatViewModel,
    private val holder: ThermostatViewHolder,
    private val listener: OnThermostatClickListener,
    private val origin: TileOrigin
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // HEAT.name lowercased under Locale.US gives "heat", so the tags read "dual", "heat" and
        // "single" on any device locale.
        holder.logEvent(holder.getEventNameForOrigin(Tweak.DECREMENT, origin),
            "dual", ThermostatSetpointType.HEAT.name.lowercase(Locale.US), "single")
        holder.dualModeMinusButtonAction(model, listener)
    }
}
