/*
 * Lists the ErrorCode values. Each @Json name is the exact string read and written, so any other
 * string fails to parse.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.Json

enum class RpcSetRoomNameOperationResultCode {
    @Json(name = "Uninitialized") UNINITIALIZED,
    @Json(name = "UnexpectedError") UNEXPECTED_ERROR,
    @Json(name = "Success") SUCCESS,
    @Json(name = "InvalidName") INVALID_NAME,
    @Json(name = "DuplicateName") DUPLICATE_NAME,
    @Json(name = "ReadOnly") READ_ONLY,
};
