/*
 * Error conditions a load state can report; LightLoadWithState looks for BATTERY_LOW among them.
 */
package com.gardatix.phoenix.lightslib.model

enum class LightLoadErrorType {
    IN_BOOT_LOADER,
    UNRESPONSIVE,
    FW_UPGRADE_FAILED,
    OVER_CURRENT,
    SHORTED_OUTPUT,
    SHORTED_FET,
    OVER_TEMPERATURE,
    OVER_VOLTAGE,
    ZERO_CROSS_SYNC_FAILURE,
    NO_AC_POWER,
    BATTERY_LOW
}
