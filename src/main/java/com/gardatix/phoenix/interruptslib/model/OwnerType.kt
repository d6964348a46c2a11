/*
 * Enumerates owner kinds: UNINITIALIZED and NOT_SUPPORTED first, then thirteen door, gate, sensor,
 * alarm and security-system kinds.
 */
package com.gardatix.phoenix.interruptslib.model

enum class OwnerType {
    UNINITIALIZED,
    NOT_SUPPORTED,
    DOORBELL,
    DOOR_LOCK,
    DOOR_SENSOR,
    DRIVEWAY_SENSOR,
    FIRE_ALARM,
    GARAGE_DOOR,
    GATE,
    BURGLARY_ALARM,
    SMOKE_ALARM,
    WATER_ALARM,
    WINDOW_ALARM,
    OCCUPANCY_SENSOR,
    SECURITY_SYSTEM
}
