/*
 * Lists the possible outcomes of a preset group operation, with each constant mapped to a
 * capitalized JSON string.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.Json

enum class RpcMediaPresetGroupOperationResultCode {
    @Json(name="UnexpectedError")
    UNEXPECTED_ERROR,
    @Json(name="Success")
    SUCCESS,
    @Json(name="InvalidName")
    INVALID_NAME,
    @Json(name="DuplicateName")
    DUPLICATE_NAME,
}
