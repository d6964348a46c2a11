/*
 * Pairs a RoomId with an ErrorCode; its adapter requires both keys and rejects null for either.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSetRoomNameOperationResult (
    @Json(name = "RoomId") var roomId: Int,
    @Json(name = "ErrorCode") var errorCode: RpcSetRoomNameOperationResultCode
)
