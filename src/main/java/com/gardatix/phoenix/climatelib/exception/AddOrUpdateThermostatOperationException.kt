package com.gardatix.phoenix.climatelib.exception

/**
 * Exception describing a failed add or update thermostat schedule operation.
 *
 * @param message exception details
 */
sealed class AddOrUpdateThermostatOperationException(override val message: String?) :
    RuntimeException()
