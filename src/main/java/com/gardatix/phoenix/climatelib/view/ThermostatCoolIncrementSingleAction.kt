/*
 * Handles a single press on the cool setpoint of a dual-setpoint tile: it logs an increment event
 * through the holder, then calls the holder's dual-mode plus handler with the model and listener.
 */
package com.gardatix.phoenix.climatelib.view

import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.TileOrigin
import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel
import java.util.Locale
import kotlin.jvm.internal.Lambda

internal class ThermostatCoolIncrementSingleAction(
    private val model: ThermostatViewModel,
    private val holder: ThermostatViewHolder,
    private val listener: OnThermostatClickListener,
    private val origin: TileOrigin
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // The event name depends on the tweak direction and the origin. The tags here come out as
        // "dual", "cool" and "single".
        holder.logEvent(holder.getEventNameForOrigin(Tweak.INCREMENT, origin),
            "dual", ThermostatSetpointType.COOL.name.lowercase(Locale.US), "single")
        holder.dualModePlusButtonAction(model, listener)
    }
}
