/*
 * Positions a door reports; MOVING and UNKNOWN count as neither open nor closed in DoorState.
 */
package com.gardatix.phoenix.doorslib.model

enum class DoorOperationalState {
    OPEN,
    CLOSED,
    PARTIALLY_OPEN,
    OPENING,
    CLOSING,
    MOVING,
    UNKNOWN
}
