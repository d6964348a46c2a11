package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.operation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class for the result of a security system operation
 * @property commandId identifies the specified operation call
 * @property resultCode indicates the result of the specified operation call
 */
@JsonClass(generateAdapter = true)
data class RpcSecuritySystemOperationResult(
        @Json(name = "CommandId") val commandId: Int,
        @Json(name = "ResultCode") val resultCode: RpcSecuritySystemOperationResultCode
)
