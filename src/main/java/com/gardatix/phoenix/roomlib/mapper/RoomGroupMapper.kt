/*
 * Maps RPC room group objects into RoomGroup models, one for one and in the same order.
 */
package com.gardatix.phoenix.roomlib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcRoomGroup
import com.gardatix.phoenix.roomlib.model.RoomGroup

fun toRoomGroups(rpcRoomGroups: List<RpcRoomGroup>): List<RoomGroup> = rpcRoomGroups.map { rpcRoomGroup -> toRoomGroup(rpcRoomGroup) }

/**
 * A null roomIdsInGroup becomes an empty list, so RoomGroup never receives null room ids.
 */
fun toRoomGroup(rpcRoomGroup: RpcRoomGroup): RoomGroup =
        RoomGroup(
                rpcRoomGroup.id,
                rpcRoomGroup.roomGroupName,
                rpcRoomGroup.roomIdsInGroup?.toList() ?: emptyList()
        )
