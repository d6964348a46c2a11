/*
 * Holds the outcome of a door command: the door id and its result code, from "DoorId" and
 * "ResultCode".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcDoorOperationResult(
        @Json(name = "DoorId")
        val doorId: Int,

        @Json(name = "ResultCode")
        val resultCode: RpcDoorOperationResultCode
)
