package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.operation

import com.squareup.moshi.Json

/**
 * Enum for the result codes of a security system operation
 */
enum class RpcSecuritySystemOperationResultCode
{
    // Moshi matches these exact JSON strings. A result code not listed here makes the enum adapter
    // throw JsonDataException.
    @Json(name = "UnexpectedError") UNEXPECTED_ERROR,
    @Json(name = "Success") SUCCESS,
    @Json(name = "InvalidPasscode") INVALID_PASSCODE,
    @Json(name = "ConnectionTimedOut") CONNECTION_TIMED_OUT,
    @Json(name = "SystemNotReady") SYSTEM_NOT_READY,
    @Json(name = "InvalidParameters") INVALID_PARAMETERS
}
