/*
 * Result codes for a door operation. Each @Json name is the exact string Moshi reads or writes for
 * that constant.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.Json

enum class RpcDoorOperationResultCode {
    @Json(name = "UnexpectedError") UNEXPECTED_ERROR,
    @Json(name = "Success") SUCCESS,
    @Json(name = "MissingOrIncorrectPasscode") MISSING_OR_INCORRECT_PASSCODE,
    @Json(name = "UnsupportedCommand") UNSUPPORTED_COMMAND
}
