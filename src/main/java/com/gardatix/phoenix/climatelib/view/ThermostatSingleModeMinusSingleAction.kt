/*
 * Handles a single minus press on a single-setpoint tile: it logs a decrement event tagged
 * "single", then calls the holder's single-mode minus handler with the model and listener.
 */
package com.gardatix.phoenix.climatelib.view

import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.model.TileOrigin
import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel
import java.util.Locale
import kotlin.jvm.internal.Lambda

internal class ThermostatSingleModeMinusSingleAction(
    private val model: ThermostatViewModel,
    private val holder: ThermostatViewHolder,
    private val listener: OnThermostatClickListener,
    private val origin: TileOrigin
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // Logging comes first, so the setpoint type is read from the holder before the minus
        // handler runs.
        holder.logEvent(holder.getEventNameForOrigin(Tweak.DECREMENT, origin),
            "single", holder.singleSetpoint.type.name.lowercase(Locale.US), "single")
        holder.singleModeMinusAction(model, listener)
    }
}
