/*
 * Handles a single plus press on a single-setpoint tile: it logs an increment event, then calls
 * the holder's single-mode plus handler with the model and listener.
 */
package com.gardatix.phoenix.climatelib.view

import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.model.TileOrigin
import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel
import java.util.Locale
import kotlin.jvm.internal.Lambda

internal class ThermostatSingleModePlusSingleAction(
    private val model: ThermostatViewModel,
    private val holder: ThermostatViewHolder,
    private val listener: OnThermostatClickListener,
    private val origin: TileOrigin
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // The setpoint tag is lowercased with Locale.US, so a COOL type yields "cool" whatever the
        // device locale is.
        holder.logEvent(holder.getEventNameForOrigin(Tweak.INCREMENT, origin),
            "single", holder.singleSetpoint.type.name.lowercase(Locale.US), "single")
        holder.singleModePlusAction(model, listener)
    }
}
