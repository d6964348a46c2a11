package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.Json

/**
 * Represents the various types of Security System capabilities.
 */
enum class RpcSecuritySystemCapability {
    /**
     * The JSON uses the PascalCase names below, so renaming a constant leaves the wire format
     * unchanged.
     */
    @Json(name = "None")
    NONE,

    @Json(name = "KeypadEmulation")
    KEYPAD_EMULATION,

    @Json(name = "CommandExecution")
    COMMAND_EXECUTION,

    @Json(name = "ZoneStatus")
    ZONE_STATUS,
}
