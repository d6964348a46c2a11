/*
 * Enumerates the owner types carried in interrupt RPC payloads. Each constant has the same wire
 * name for both Gson and Moshi, so a payload written by one library is read back by the other as
 * the same constant. Wire names are PascalCase, while the Kotlin names are upper snake case.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcOwnerType {
    /**
     * Declaration order fixes the ordinal values, so inserting a constant shifts the ordinals
     * without changing any serialized name.
     */
    @SerializedName("Uninitialized")
    @Json(name = "Uninitialized")
    UNINITIALIZED,
    @SerializedName("NotSupported")
    @Json(name = "NotSupported")
    NOT_SUPPORTED,
    @SerializedName("Doorbell")
    @Json(name = "Doorbell")
    DOORBELL,
    @SerializedName("DoorLock")
    @Json(name = "DoorLock")
    DOOR_LOCK,
    @SerializedName("DoorSensor")
    @Json(name = "DoorSensor")
    DOOR_SENSOR,
    @SerializedName("DrivewaySensor")
    @Json(name = "DrivewaySensor")
    DRIVEWAY_SENSOR,
    @SerializedName("FireAlarm")
    @Json(name = "FireAlarm")
    FIRE_ALARM,
    @SerializedName("GarageDoor")
    @Json(name = "GarageDoor")
    GARAGE_DOOR,
    @SerializedName("Gate")
    @Json(name = "Gate")
    GATE,
    @SerializedName("BurglaryAlarm")
    @Json(name = "BurglaryAlarm")
    BURGLARY_ALARM,
    @SerializedName("SmokeAlarm")
    @Json(name = "SmokeAlarm")
    SMOKE_ALARM,
    @SerializedName("WaterAlarm")
    @Json(name = "WaterAlarm")
    WATER_ALARM,
    @SerializedName("WindowAlarm")
    @Json(name = "WindowAlarm")
    WINDOW_ALARM,
    @SerializedName("OccupancySensor")
    @Json(name = "OccupancySensor")
    OCCUPANCY_SENSOR,
    @SerializedName("SecuritySystem")
    @Json(name = "SecuritySystem")
    SECURITY_SYSTEM
}
