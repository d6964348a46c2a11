/*
 * Holds an EventId integer and a ResultCode enum value, both non-nullable, so Moshi reading needs
 * both keys present.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcThermostatScheduleOperationResult(
    @Json(name = "EventId")
    val eventId: Int,

    @Json(name = "ResultCode")
    val resultCode: RpcThermostatScheduleOperationResultCode
)
