/*
 * Models decoded messages as either a Moshi-mapped response with id, result and error, or an event
 * carrying a method name and event params.
 */
package com.gardatix.phoenix.crestronwrapper.model

import com.squareup.moshi.Json

sealed class RpcPyngResponse {
    // This is used to serialize to/from jsonstring
    data class RpcResponse(
        @Json(name = "id") var id: Int = 0,
        @Json(name = "result") var resultJson: Any? = null,
        @Json(name = "error") var errorJson: Any? = null
    ) : RpcPyngResponse()

    data class RpcEvent(
        @Json(name = "method") var method: String,
        @Json(name = "params") var params: RpcEventParams
    ) : RpcPyngResponse()
}

fun RpcPyngResponse.RpcResponse.hasError(): Boolean = errorJson != null

/**
 * Matches errorCode as a substring of the error value's string form.
 */
fun RpcPyngResponse.RpcResponse.hasErrorCode(errorCode: String) =
    errorJson.toString().contains(errorCode)
