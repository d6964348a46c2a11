package com.gardatix.phoenix.climatelib.listener

import com.gardatix.phoenix.climatelib.usecase.SetThermostatSetpoint

/**
 * Describes how to handle the user clicks events on a thermostat.
 */
interface OnThermostatClickListener {
    /**
     * Handles a click on the thermostat.
     *
     * @param id the clicked thermostat id.
     */
    fun onClick(id: Int)

    /**
     * Perform a set point update
     *
     * @param request set point request information
     */
    fun onSetpointClick(request: SetThermostatSetpoint.Request)
}
