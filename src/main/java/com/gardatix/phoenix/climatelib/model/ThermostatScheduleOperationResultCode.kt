package com.gardatix.phoenix.climatelib.model

/**
 * Enum that represents the result of a thermostat scheduling operation
 *
 * * [UNEXPECTED_ERROR] Used when an unexpected error occurred
 * * [SUCCESS] Used when a scheduling operation succeeded
 * * [INVALID_NAME] Used when the chosen schedule name is invalid
 * * [DUPLICATE_NAME] Used when the chosen schedule name already exists
 * * [INVALID_SETPOINTS] Used when the given setpoints are invalid
 * * [SCHEDULER_NOT_AVAILABLE] Used when the scheduler is not available
 */
enum class ThermostatScheduleOperationResultCode {
    /**
     * Declaration order sets each constant's ordinal and compareTo ordering, so reordering or
     * inserting entries changes those values.
     */
    UNEXPECTED_ERROR,
    SUCCESS,
    INVALID_NAME,
    DUPLICATE_NAME,
    INVALID_SETPOINTS,
    SCHEDULER_NOT_AVAILABLE
}
