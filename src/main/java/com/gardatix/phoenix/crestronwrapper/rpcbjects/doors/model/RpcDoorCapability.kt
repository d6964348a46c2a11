/*
 * Capability flags a door may report, each bound to its wire name for Moshi: feedback states, PIN
 * setup, and plain or passcode-gated open, close and toggle actions.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.Json

enum class RpcDoorCapability {
    @Json(name = "None") NONE,
    @Json(name = "FBOpen") FB_OPEN,
    @Json(name = "FBClosed") FB_CLOSED,
    @Json(name = "PinCodeSetup") PIN_CODE_SETUP,
    @Json(name = "Open") OPEN,
    @Json(name = "Close") CLOSE,
    @Json(name = "Toggle") TOGGLE,
    @Json(name = "OpenPasscode") OPEN_PASSCODE,
    @Json(name = "ClosePasscode") CLOSE_PASSCODE,
    @Json(name = "TogglePasscode") TOGGLE_PASSCODE;
}
