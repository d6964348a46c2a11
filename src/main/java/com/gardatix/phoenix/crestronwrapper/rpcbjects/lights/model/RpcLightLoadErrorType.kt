/*
 * Enumerates fault states a light load can report, each constant bound by Moshi to the exact
 * string used on the wire.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model

import com.squareup.moshi.Json

enum class RpcLightLoadErrorType {
    @Json(name = "Uninitialized")
    UNINITIALIZED,
    @Json(name = "Unknown")
    UNKNOWN,
    /**
     * The wire name InBootloader maps to IN_BOOT_LOADER, so the constant name does not match the
     * string letter for letter.
     */
    @Json(name = "InBootloader")
    IN_BOOT_LOADER,
    @Json(name = "Unresponsive")
    UNRESPONSIVE,
    @Json(name = "FwUpgradeFailed")
    FW_UPGRADE_FAILED,
    @Json(name = "OverCurrent")
    OVER_CURRENT,
    @Json(name = "ShortedOutput")
    SHORTED_OUTPUT,
    @Json(name = "ShortedFet")
    SHORTED_FET,
    @Json(name = "OverTemperature")
    OVER_TEMPERATURE,
    @Json(name = "OverVoltage")
    OVER_VOLTAGE,
    @Json(name = "ZeroCrossSyncFailure")
    ZERO_CROSS_SYNC_FAILURE,
    @Json(name = "NoAcPower")
    NO_AC_POWER,
    @Json(name = "BatteryLow")
    BATTERY_LOW
}
