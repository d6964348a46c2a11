/*
 * Router action that opens the climate details screen for the thermostat id fixed at construction.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

internal class OpenThermostatAction(private val thermostatId: Int) : (MainRouter) -> Unit {
    override fun invoke(it: MainRouter) {
        it.showClimateDetails(thermostatId)
    }
}
