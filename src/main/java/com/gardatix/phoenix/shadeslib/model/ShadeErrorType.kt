/*
 * Error conditions a ShadeState can report; its shadeErrors list may be empty or hold several at
 * once.
 */
package com.gardatix.phoenix.shadeslib.model

enum class ShadeErrorType {
    OVER_TEMPERATURE,
    EXCESSIVE_CURRENT,
    TORQUE_LIMIT_EXCEEDED,
    MOTOR_COMMUNICATION_FAILURE,
    OBSTACLE_DETECTED,
    FIRMWARE_UPGRADE_ERROR,
    FIRMWARE_UPGRADE_IN_PROGRESS,
    BATTERY_LOW,
    LIMIT_NOT_SET,
    GROUP_PARTIALLY_OFFLINE
}
