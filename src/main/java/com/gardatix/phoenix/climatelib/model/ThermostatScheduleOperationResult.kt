package com.gardatix.phoenix.climatelib.model

/**
 * Object that represents the result of a thermostat scheduling operation
 * @param eventId the id of the event affected by the operation
 * @param resultCode result code of the operation
 */
data class ThermostatScheduleOperationResult(val eventId: Int, val resultCode: ThermostatScheduleOperationResultCode)
