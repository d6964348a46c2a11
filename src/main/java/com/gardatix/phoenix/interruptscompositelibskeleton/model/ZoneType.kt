/*
 * Distinguishes room zones from device zones; EMPTY zones use DEVICE_ZONE.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.model

enum class ZoneType {

    ROOM_ZONE,
    DEVICE_ZONE
}
