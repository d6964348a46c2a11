/*
 * Enumerates three capabilities, from keypad emulation to command execution and zone status.
 */
package com.gardatix.phoenix.securitylib.model

enum class SecuritySystemCapability {
    KEYPAD_EMULATION,
    COMMAND_EXECUTION,
    ZONE_STATUS,
}
