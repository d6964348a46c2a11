/*
 * Lists the scheduler states a thermostat reports, each mapped by @Json to its exact wire string.
 * For example, TEMPORARY_OVERRIDE reads and writes as "TemporaryOverride".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json

enum class RpcThermostatSchedulerState {
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @Json(name = "Unknown")
    UNKNOWN,

    @Json(name = "Inactive")
    INACTIVE,

    @Json(name = "Active")
    ACTIVE,

    @Json(name = "TemporaryOverride")
    TEMPORARY_OVERRIDE,


}
