package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * This type represent current arming state for particular part of security system.
 * [RpcSecuritySystemElementArmingStateType] has values from mono implementation.
 *
 * MONO
 * enum SecuritySystemArmingState { Uninitialized, ArmedStay, ArmedAway, ExitDelayActive, Disarmed, Ready, NotReady, EntryDelayActive, ArmedStayInstant, ArmedAwayInstant, ArmedBypass, ArmedBypassInstant }
 */
enum class RpcSecuritySystemElementArmingStateType {
    /**
     * System is not configured
     */
    @SerializedName("Uninitialized")
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    /**
     * System is armed in the stay state.
     */
    @SerializedName("ArmedStay")
    @Json(name = "ArmedStay")
    ARMED_STAY,

    /**
     * System is armed in the away state.
     */
    @SerializedName("ArmedAway")
    @Json(name = "ArmedAway")
    ARMED_AWAY,

    /**
     * System is changing from non-arming state to away or stay state.
     */
    @SerializedName("ExitDelayActive")
    @Json(name = "ExitDelayActive")
    EXIT_DELAY_ACTIVE,

    /**
     * System is in a disarmed state.
     */
    @SerializedName("Disarmed")
    @Json(name = "Disarmed")
    DISARMED,

    /**
     * System is ready for ArmedStay or ArmedAway.
     */
    @SerializedName("Ready")
    @Json(name = "Ready")
    READY,

    /**
     * System is not ready for ArmedStay or ArmedAway.
     */
    @SerializedName("NotReady")
    @Json(name = "NotReady")
    NOT_READY,

    /**
     * System is changing from ArmedStay/Away to disarmed.
     */
    @SerializedName("EntryDelayActive")
    @Json(name = "EntryDelayActive")
    ENTRY_DELAY_ACTIVE,

    /**
     * System is armed in the stay state with instant alarm.
     */
    @SerializedName("ArmedStayInstant")
    @Json(name = "ArmedStayInstant")
    ARMED_STAY_INSTANT,

    /**
     * System is armed in the away state with instant alarm.
     */
    @SerializedName("ArmedAwayInstant")
    @Json(name = "ArmedAwayInstant")
    ARMED_AWAY_INSTANT,

    /**
     * System is armed in bypass state.
     */
    @SerializedName("ArmedBypass")
    @Json(name = "ArmedBypass")
    ARMED_BYPASS,

    /**
     * System is armed in bypass state with instant alarm.
     */
    @SerializedName("ArmedBypassInstant")
    @Json(name = "ArmedBypassInstant")
    ARMED_BYPASS_INSTANT
}
