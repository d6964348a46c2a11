package com.gardatix.phoenix.climatelib.exception

/**
 * Exception returned if required data is uninitialized during schedule update operation.
 *
 * @param message exception details
 */
class UninitializedErrorException(override val message: String) :
    AddOrUpdateThermostatOperationException(message)
