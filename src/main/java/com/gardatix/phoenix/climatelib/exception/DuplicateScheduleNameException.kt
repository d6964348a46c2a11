package com.gardatix.phoenix.climatelib.exception

/**
 * Exception returned if a duplicate schedule name is detected during scheduler update.
 *
 * @param message exception details
 */
class DuplicateScheduleNameException(override val message: String) :
    AddOrUpdateThermostatOperationException(message)
