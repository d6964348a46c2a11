package com.gardatix.phoenix.climatelib.model

/**
 * POJO that encapsulates a List of Thermostats
 *
 * @param thermostats list of Thermostats
 * @param revstamp revision stamp for this ThermostatList
 */
data class ThermostatList(val thermostats: List<Thermostat>, val revstamp: Long = 0) {
    companion object {
        /**
         * revstamp takes its default, so EMPTY has revision 0 and no thermostats.
         */
        val EMPTY = ThermostatList(emptyList())
    }
}
