/*
 * Door fault conditions, each bound to its wire name for Moshi, plus an Uninitialized value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.Json

enum class RpcDoorErrorType {
    @Json(name = "Uninitialized") UNINITIALIZED,
    @Json(name = "Jammed") JAMMED,
    @Json(name = "LowBattery") LOW_BATTERY,
    @Json(name = "ObjectInPath") OBJECT_IN_PATH,
    @Json(name = "ManuallyStopped") MANUALLY_STOPPED
}
