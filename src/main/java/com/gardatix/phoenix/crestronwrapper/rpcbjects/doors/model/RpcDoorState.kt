/*
 * Snapshot of one door: its id, operational state, device state and an optional error list. Field
 * names map to the capitalized JSON keys shown.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.common.RpcDeviceStateType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcDoorState(
        @Json(name = "DoorId")
        val doorId: Int,

        @Json(name = "OperationalState")
        val operationalState: RpcDoorOperationalState,

        @Json(name = "DeviceState")
        val deviceState: RpcDeviceStateType,

        @Json(name = "DoorErrors")
        val errors: List<RpcDoorErrorType>?
)
