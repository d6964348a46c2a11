/*
 * Converts RPC room data and rename results into roomlib models. Rooms are mapped field by field.
 * A rename result keeps its room id, and its RPC result code is translated to the matching
 * SetRoomNameOperationResultCode.
 */
package com.gardatix.phoenix.roomlib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcRoom
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcSetRoomNameOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcSetRoomNameOperationResultCode
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.model.SetRoomNameOperationResult
import com.gardatix.phoenix.roomlib.model.SetRoomNameOperationResultCode

fun toRooms(rpcRooms: List<RpcRoom>): List<Room> = rpcRooms.map { rpcRoom -> toRoom(rpcRoom) }

/**
 * Room declares doNotDisturb as nullable, so the RPC value is passed through without a default.
 */
fun toRoom(rpcRoom: RpcRoom): Room =
    Room(
        id = rpcRoom.id,
        name = rpcRoom.name,
        primaryImageKey = rpcRoom.primaryImageKey,
        doNotDisturb = rpcRoom.doNotDisturb
    )

fun toRoomRename(rpcSetRoom: RpcSetRoomNameOperationResult): SetRoomNameOperationResult =
    SetRoomNameOperationResult(
        roomId = rpcSetRoom.roomId,
        errorCode = rpcSetRoom.errorCode.toRoomNameCode()
    )

/**
 * With no else branch, this when must cover every value of the RPC code type. Each value maps to
 * the model value with the same name, and a new RPC value stops compilation until it gets a branch
 * here.
 */
private fun RpcSetRoomNameOperationResultCode.toRoomNameCode(): SetRoomNameOperationResultCode =
    when (this) {
        RpcSetRoomNameOperationResultCode.SUCCESS -> SetRoomNameOperationResultCode.SUCCESS
        RpcSetRoomNameOperationResultCode.READ_ONLY -> SetRoomNameOperationResultCode.READ_ONLY
        RpcSetRoomNameOperationResultCode.UNINITIALIZED -> SetRoomNameOperationResultCode.UNINITIALIZED
        RpcSetRoomNameOperationResultCode.UNEXPECTED_ERROR -> SetRoomNameOperationResultCode.UNEXPECTED_ERROR
        RpcSetRoomNameOperationResultCode.DUPLICATE_NAME -> SetRoomNameOperationResultCode.DUPLICATE_NAME
        RpcSetRoomNameOperationResultCode.INVALID_NAME -> SetRoomNameOperationResultCode.INVALID_NAME
    }
