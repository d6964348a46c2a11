/*
 * Mutable bundle of the title, an optional indicator resource, heat/cool text and the view models
 * used for climate display.
 */
package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlType

/**
 * The floor-heating and humidity models may be null, and capabilities are looked up per
 * extra-control type.
 */
data class ClimateViewState(
    var climateTitle: String,
    var activeIndicatorRes: Int?,
    var heatCoolText: String,
    var climateViewModel: ClimateViewModel,
    var climateFloorHeatingViewModel: ClimateFloorHeatingViewModel?,
    var climateHumidityViewModel: ClimateHumidityViewModel?,
    var capabilitiesPerExtraControl: Map<ThermostatExtraControlType, ExtraControlClimateCapability>
)
