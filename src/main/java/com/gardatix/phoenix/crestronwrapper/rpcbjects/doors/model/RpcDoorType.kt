/*
 * Door kinds, each bound by @Json to its wire name, such as "GarageDoor".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.Json

enum class RpcDoorType {
    @Json(name = "Uninitialized") UNINITIALIZED,
    @Json(name = "Lock") LOCK,
    @Json(name = "GarageDoor") GARAGE_DOOR,
    @Json(name = "Gate") GATE
}
