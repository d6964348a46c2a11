package com.gardatix.phoenix.climatelib.exception

/**
 * Exception returned if invalid set points are detected during scheduler update.
 *
 * @param message exception details
 */
class InvalidScheduleSetpointsException(override val message: String) :
    AddOrUpdateThermostatOperationException(message)
