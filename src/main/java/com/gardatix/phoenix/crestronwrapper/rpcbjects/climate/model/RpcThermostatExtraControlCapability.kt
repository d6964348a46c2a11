/*
 * Enumerates the capabilities an extra control can declare under their JSON names, such as on,
 * off, auto, state feedback or current reading.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json

enum class RpcThermostatExtraControlCapability {
    @Json(name = "None") NONE,
    @Json(name = "On") ON,
    @Json(name = "Off") OFF,
    @Json(name = "Auto") AUTO,
    @Json(name = "OperationalStateFeedback") OPERATIONAL_STATE_FEEDBACK,
    @Json(name = "CurrentReading") CURRENT_READING
}
