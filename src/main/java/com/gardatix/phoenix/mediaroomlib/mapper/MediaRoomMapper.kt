/*
 * Converts RPC room, endpoint and setting objects into the library's own immutable models. Room
 * lists go through toMediaRooms to toMediaRoom, and endpoints go through toMediaEndpoint into
 * toMediaEndpointSettings and toMediaEndpointSetting. Every nullable list read here is replaced by
 * an empty list. Integer codes for power state and setting type become enums, and raw capability
 * ints are wrapped in their flag classes.
 */
package com.gardatix.phoenix.mediaroomlib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RoomCapabilities
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcEndpointSetting
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectEndpoint
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoom
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoomList
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpoint
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSetting
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSettingCapabilities
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSettingType
import com.gardatix.phoenix.mediaroomlib.model.MediaPowerState
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom

/**
 * A room list whose rooms field is null yields an empty result rather than failing.
 */
fun toMediaRooms(rpcMediaRooms: RpcMediaSmartObjectRoomList): List<MediaRoom> = toMediaRooms(rpcMediaRooms.rooms ?: emptyList())

fun toMediaRooms(rpcMediaRooms: List<RpcMediaSmartObjectRoom>): List<MediaRoom> = rpcMediaRooms.map { toMediaRoom(it) }

fun toMediaRoom(rpcMediaRoom: RpcMediaSmartObjectRoom): MediaRoom = with(rpcMediaRoom) {
    // Endpoints and sources are passed on as received, not run through toMediaEndpoints; only null
    // lists are swapped for empty ones.
    MediaRoom(id, roomId, name, endpoints ?: emptyList(), sources ?: emptyList(),
            canPowerOn, RoomCapabilities(capabilities), volume, isMuted, isPoweredOn,
            sleepTimeRemaining, activeSources ?: emptyList(), audioSources ?: emptyList(), videoSources ?: emptyList())
}

fun toMediaEndpoints(rpcMediaSmartObjectEndpoints: List<RpcMediaSmartObjectEndpoint>): List<MediaEndpoint> =
        rpcMediaSmartObjectEndpoints.map { toMediaEndpoint(it) }

fun toMediaEndpoint(rpcMediaSmartObjectEndpoint: RpcMediaSmartObjectEndpoint): MediaEndpoint = with(rpcMediaSmartObjectEndpoint) {
    MediaEndpoint(
            id,
            name,
            MediaPowerState.fromValue(powerState),
            toMediaEndpointSettings(settings ?: emptyList()))
}

// Settings of an unsupported type are dropped
fun toMediaEndpointSettings(rpcEndpointSettings: List<RpcEndpointSetting>): List<MediaEndpointSetting> = rpcEndpointSettings
        .map { toMediaEndpointSetting(it) }
        .filter { it.settingType != MediaEndpointSettingType.UNKNOWN }

/**
 * An unmatched type code, say 9, becomes UNKNOWN with a logged warning, so toMediaEndpointSettings
 * removes this setting from the endpoint.
 */
fun toMediaEndpointSetting(rpcEndpointSetting: RpcEndpointSetting): MediaEndpointSetting = with(rpcEndpointSetting) {
    MediaEndpointSetting(
            id,
            MediaEndpointSettingType.fromValue(settingType),
            name,
            units,
            MediaEndpointSettingCapabilities(capabilities),
            minValue,
            maxValue,
            value,
            labels ?: emptyList()
    )
}
