/*
 * A singleton predicate that matches extra-control states of type HUMIDITY, for use as a
 * (ThermostatExtraControlState) -> Boolean filter.
 */
package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlState
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlType

object HumidityControlFilter : (ThermostatExtraControlState) -> Boolean {
    override fun invoke(it: ThermostatExtraControlState) = it.type == ThermostatExtraControlType.HUMIDITY
}
