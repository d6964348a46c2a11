/*
 * Lists the device error kinds, each read and written under its @Json name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.squareup.moshi.Json

enum class RpcDeviceErrorType {
    @Json(name = "Uninitialized") UNINITIALIZED,

    @Json(name = "BatteryLow") BATTERY_LOW
}
