package com.gardatix.phoenix.climatelib.exception

/**
 * Exception returned if the scheduler is not available.
 *
 * @param message exception details
 */
class SchedulerNotAvailableException(override val message: String) :
    AddOrUpdateThermostatOperationException(message)
