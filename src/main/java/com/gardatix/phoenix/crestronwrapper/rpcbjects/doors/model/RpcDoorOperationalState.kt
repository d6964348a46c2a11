/*
 * Operational positions a door can report. The @Json names are the exact wire strings, so any
 * other string fails during decoding.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.Json

enum class RpcDoorOperationalState {
    @Json(name = "Uninitialized") UNINITIALIZED,
    @Json(name = "Unknown") UNKNOWN,
    @Json(name = "Open") OPEN,
    @Json(name = "Closed") CLOSED,
    @Json(name = "PartiallyOpen") PARTIALLY_OPEN,
    @Json(name = "Opening") OPENING,
    @Json(name = "Closing") CLOSING,
    @Json(name = "Moving") MOVING
}
