package com.gardatix.phoenix.climatelib.exception

/**
 * Exception returned if the provided schedule name is invalid during scheduler update.
 *
 * @param message exception details
 */
class InvalidScheduleNameException(override val message: String) :
    AddOrUpdateThermostatOperationException(message)
