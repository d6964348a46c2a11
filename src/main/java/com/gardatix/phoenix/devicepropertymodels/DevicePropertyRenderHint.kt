package com.gardatix.phoenix.devicepropertymodels

/**
 * UNINITIALIZED is what the short DeviceProperty constructor and EMPTY set, distinct from NONE.
 */
enum class DevicePropertyRenderHint {
    /**
     * Device property generated with unspecified render hint
     */
    UNINITIALIZED,

    NONE,

    ON_OFF,

    ON_OFF_VALUES,

    SETPOINT_TARGET,

    SETPOINT_ACTUAL,

    SLIDER,

    STATUS
}
