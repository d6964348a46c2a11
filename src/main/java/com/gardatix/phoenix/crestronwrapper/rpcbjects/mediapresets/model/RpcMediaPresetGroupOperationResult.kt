/*
 * Pairs a preset group id with the code that reports how an operation on that group ended.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaPresetGroupOperationResult (
        @Json(name="PresetGroupId") val presetGroupId: Int,
        @Json(name="ResultCode") val resultCode: RpcMediaPresetGroupOperationResultCode
)
