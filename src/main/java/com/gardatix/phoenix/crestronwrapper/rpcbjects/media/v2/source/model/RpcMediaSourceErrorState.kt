/*
 * Pairs a required error kind with an optional list of string arguments that may be absent or
 * null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaSourceErrorState(
        @Json(name = "Error") val error: RpcMediaSourceErrorStateType,
        @Json(name = "ErrorArgs") val errorArgs: List<String>?
)
