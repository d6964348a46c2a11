/*
 * Turns integer power-state codes from 0 to 4 into enum constants, and falls back to UNKNOWN with
 * a warning log for any other code.
 */
package com.gardatix.phoenix.mediaroomlib.model

import timber.log.Timber

enum class MediaPowerState(private val value: Int){
    UNKNOWN(0),
    OFF(1),
    WARMING_UP(2),
    ON(3),
    COOLING_DOWN(4);

    companion object {


        private val valueToType: Map<Int, MediaPowerState> =
            MediaPowerState.values().associateBy(MediaPowerState::value)

        /**
         * Uses a single map lookup, so 3 gives ON, while 7 logs a warning and gives UNKNOWN.
         */
        fun fromValue(mediaPowerState: Int): MediaPowerState = valueToType[mediaPowerState] ?: unsupportedPowerState(mediaPowerState)

        private fun unsupportedPowerState(mediaPowerState: Int): MediaPowerState {
            Timber.w("Unsupported media power state $mediaPowerState")
            return UNKNOWN
        }
    }

}
