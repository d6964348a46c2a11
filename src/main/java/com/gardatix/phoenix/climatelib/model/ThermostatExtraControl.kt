package com.gardatix.phoenix.climatelib.model

/**
 * Used to provide information about the Thermostat's extra controls
 * @param type extra control type
 * @param setpointMetadata extra control metadata
 * @param affectedRoomIds extra control room id list
 * @param capabilities extra control capabilities
 */
data class ThermostatExtraControl(val type: ThermostatExtraControlType,
                                  val setpointMetadata: ThermostatSetpointMetadata?,
                                  val affectedRoomIds: List<Int>,
                                  val capabilities: List<ThermostatExtraControlCapability>)
