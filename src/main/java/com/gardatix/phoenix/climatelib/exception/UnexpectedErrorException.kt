package com.gardatix.phoenix.climatelib.exception

/**
 * Exception returned if an unexpected error is detected during schedule update operation.
 *
 * @param message exception details
 */
class UnexpectedErrorException(override val message: String) :
    AddOrUpdateThermostatOperationException(message)
