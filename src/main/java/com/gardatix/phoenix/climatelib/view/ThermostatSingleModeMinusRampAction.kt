/*
 * Handles the minus ramp action on a single-setpoint tile: it logs a decrement event, then calls
 * the holder's single-mode minus handler with the model and listener.
 */
package com.gardatix.phoenix.climatelib.view

import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.model.TileOrigin
import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel
import java.util.Locale
import kotlin.jvm.internal.Lambda

internal class ThermostatSingleModeMinusRampAction(
    private val model: ThermostatViewModel,
    private val holder: ThermostatViewHolder,
    private val listener: OnThermostatClickListener,
    private val origin: TileOrigin
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // The setpoint tag is read from holder.singleSetpoint on each call, so a HEAT setpoint
        // logs "heat" and a COOL setpoint logs "cool".
        holder.logEvent(holder.getEventNameForOrigin(Tweak.DECREMENT, origin),
            "single", holder.singleSetpoint.type.name.lowercase(Locale.US), "ramp")
        holder.singleModeMinusAction(model, listener)
    }
}
