/*
 * Names the fault and status conditions a shade may report, each bound by Moshi to its exact JSON
 * spelling.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.squareup.moshi.Json

enum class RpcShadeErrorType {
    /**
     * With Moshi's standard enum adapter, a JSON string not listed here causes a read error, so a
     * new condition name needs a new constant.
     */
    @Json(name = "Uninitialized") UNINITIALIZED,
    @Json(name = "OverTemperature") OVER_TEMPERATURE,
    @Json(name = "ExcessiveCurrent") EXCESSIVE_CURRENT,
    @Json(name = "TorqueLimitExceeded") TORQUE_LIMIT_EXCEEDED,
    @Json(name = "MotorCommunicationFailure") MOTOR_COMMUNICATION_FAILURE,
    @Json(name = "ObstacleDetected") OBSTACLE_DETECTED,
    @Json(name = "FirmwareUpgradeError") FIRMWARE_UPGRADE_ERROR,
    @Json(name = "FirmwareUpgradeInProgress") FIRMWARE_UPGRADE_IN_PROGRESS,
    @Json(name = "BatteryLow") BATTERY_LOW,
    @Json(name = "LimitNotSet") LIMIT_NOT_SET,
    @Json(name = "GroupPartiallyOffline") GROUP_PARTIALLY_OFFLINE,
}
