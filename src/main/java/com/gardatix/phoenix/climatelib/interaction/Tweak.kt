package com.gardatix.phoenix.climatelib.interaction

/**
 * Tweak action to increment or decrement thermostat set point.
 */
enum class Tweak {
    /**
     * Only the direction is given here; the size of each step is not carried by this enum.
     */
    INCREMENT,
    DECREMENT
}
