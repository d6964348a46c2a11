/*
 * Five adjustment kinds, each carrying a fixed integer code 0 to 4.
 */
package com.gardatix.phoenix.mediacompositelib.model

enum class AdjustmentType(val value: Int) {
    RAISE(0),
    LOWER(1),
    RAMP_UP(2),
    RAMP_DOWN(3),
    STOP_RAMPING(4)
}
