package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.Json

enum class RpcThermostatScheduleOperationResultCode {
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    /// Operation failed due to an unexpected error
    @Json(name = "UnexpectedError")
    UNEXPECTED_ERROR,

    /// Operation succeeded
    @Json(name = "Success")
    SUCCESS,

    /// Operation failed due to invalid schedule name
    @Json(name = "InvalidName")
    INVALID_NAME,

    /// Operation failed, because schedule with same name already exists
    @Json(name = "DuplicateName")
    DUPLICATE_NAME,

    /// Operation failed due to invalid setpoint values
    @Json(name = "InvalidSetpoints")
    INVALID_SETPOINTS,

    /// Operation failed, because scheduler is not available
    @Json(name = "SchedulerNotAvailable")
    SCHEDULER_NOT_AVAILABLE
}
