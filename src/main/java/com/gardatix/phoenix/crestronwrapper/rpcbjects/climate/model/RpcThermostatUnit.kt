package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json

/**
 * Enum wrapper class for units reported by the thermostat.
 */
enum class RpcThermostatUnit {
    /**
     * Unit not initialized.
     */
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    /**
     * Temperature value reported in deciFahrenheit.
     */
    @Json(name = "DeciFahrenheit")
    DECI_FAHRENHEIT,

    /**
     * Temperature value reported in deciCelsius.
     */
    @Json(name = "DeciCelsius")
    DECI_CELSIUS,

    /**
     * Value reported in percentage %.
     */
    @Json(name = "Percentage")
    PERCENTAGE,

    /**
     * Unknown unit.
     */
    @Json(name = "Unknown")
    UNKNOWN
}
