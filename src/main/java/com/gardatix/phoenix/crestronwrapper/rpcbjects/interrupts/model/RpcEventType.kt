/*
 * Names the kind of event tied to an interrupt, using PascalCase wire strings that Gson and Moshi
 * both map to these upper-snake constants.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * Matching is exact, so "armAway" does not decode to ARM_AWAY. UNINITIALIZED and NOT_SUPPORTED are
 * ordinary constants with no special handling here. They are distinct from the null that
 * RpcInterrupt.eventType holds when the key is missing.
 */
enum class RpcEventType {
    @SerializedName("Uninitialized")
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @SerializedName("NotSupported")
    @Json(name = "NotSupported")
    NOT_SUPPORTED,

    @SerializedName("OpenedOrUnlocked")
    @Json(name = "OpenedOrUnlocked")
    OPENED_OR_UNLOCKED,

    @SerializedName("ClosedOrLocked")
    @Json(name = "ClosedOrLocked")
    CLOSED_OR_LOCKED,

    @SerializedName("Activated")
    @Json(name = "Activated")
    ACTIVATED,

    @SerializedName("Deactivated")
    @Json(name = "Deactivated")
    DEACTIVATED,

    @SerializedName("Alarm")
    @Json(name = "Alarm")
    ALARM,

    @SerializedName("Fire")
    @Json(name = "Fire")
    FIRE,

    @SerializedName("Tamper")
    @Json(name = "Tamper")
    TAMPER,

    @SerializedName("ArmAway")
    @Json(name = "ArmAway")
    ARM_AWAY,

    @SerializedName("ArmInstant")
    @Json(name = "ArmInstant")
    ARM_INSTANT,

    @SerializedName("ArmStay")
    @Json(name = "ArmStay")
    ARM_STAY,

    @SerializedName("Disarmed")
    @Json(name = "Disarmed")
    DISARMED,

    @SerializedName("EntryDelay")
    @Json(name = "EntryDelay")
    ENTRY_DELAY,

    @SerializedName("ExitDelay")
    @Json(name = "ExitDelay")
    EXIT_DELAY
}
