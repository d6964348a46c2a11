/*
 * Power states, including the warming-up and cooling-down phases and an unknown value.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

enum class MediaPowerState{
    UNKNOWN,
    OFF,
    WARMING_UP,
    ON,
    COOLING_DOWN
}
