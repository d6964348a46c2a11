/*
 * Lists thermostat operational states with their wire names; these carry Moshi annotations only,
 * unlike the mode enum.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json

@Suppress("SpellCheckingInspection")
enum class RpcThermostatOperationalState {
    @Json(name = "Uninitialized") UNINITIALIZED,
    @Json(name = "Unknown") UNKNOWN,
    @Json(name = "HeatActive") HEAT_ACTIVE,
    @Json(name = "CoolActive") COOL_ACTIVE,
    @Json(name = "AuxHeatActive") AUX_HEAT_ACTIVE,
    @Json(name = "FanActive") FAN_ACTIVE
}
