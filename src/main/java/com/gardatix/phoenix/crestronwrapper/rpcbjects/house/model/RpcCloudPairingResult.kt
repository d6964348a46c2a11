/*
 * Describes the outcome of a pairing request. When no message is supplied, it falls back to the
 * text attached to resultCode.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcCloudPairingResult(
        @Json(name = "ResultCode") val resultCode: RpcCloudPairingResultCode,
        @Json(name = "PairingResultMessage") val pairingResultMessage: String = resultCode.message
)
