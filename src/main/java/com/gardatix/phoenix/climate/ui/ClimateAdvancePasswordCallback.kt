package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

/**
 * Class used to handle show new climate schedule action
 */
internal class ClimateAdvancePasswordCallback(private val router: MainRouter) : (Int) -> Unit {
    override fun invoke(thermostatId: Int) {
        // Calls the router directly with no dispatch of its own, passing the thermostat id
        // unchanged.
        router.showNewClimateSchedule(thermostatId)
    }

}
