/*
 * Handles a tap on the whole thermostat tile: it clears focus through the holder, then reports the
 * model's thermostat id to the click listener.
 */
package com.gardatix.phoenix.climatelib.view

import android.view.View
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.model.TileOrigin
import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel

internal class ThermostatTileClickListener(
    private val model: ThermostatViewModel,
    private val holder: ThermostatViewHolder,
    private val listener: OnThermostatClickListener,
    private val origin: TileOrigin
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // unfocusAll runs before the listener is told, so focus is already cleared when the
        // listener reacts to the click.
        holder.unfocusAll()
        listener.onClick(model.thermostatId)
    }
}
