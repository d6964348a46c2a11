/*
 * Converts RPC media group payloads into MediaGroup models. Calls flow from the list wrapper,
 * through the list overload that maps each element, down to the single-group mapper that copies
 * fields across.
 */
package com.gardatix.phoenix.mediagrouplib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RoomCapabilities
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaSmartObjectGroup
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaSmartObjectGroupList
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup

/**
 * A null groups field gives an empty list of media groups rather than failing.
 */
fun RpcMediaSmartObjectGroupList.toMediaGroups() = (groups ?: emptyList()).toMediaGroups()

fun List<RpcMediaSmartObjectGroup>.toMediaGroups() =
    map(RpcMediaSmartObjectGroup::toMediaGroup)

/**
 * Null room, active, problem, audio and video lists become empty lists, so the model never holds
 * null for them. The raw capabilities value is wrapped in RoomCapabilities.
 */
fun RpcMediaSmartObjectGroup.toMediaGroup() =
    MediaGroup(
        id = id,
        name = name,
        capabilities = RoomCapabilities(capabilities),
        roomIds = rooms ?: listOf(),
        sourceIds = sources,
        canPowerOn = canPowerOn,
        activeSourceIds = activeSources ?: listOf(),
        problemSourceIds = problemSources ?: listOf(),
        isMuted = isMuted,
        isPoweredOn = isPoweredOn,
        sleepTimeRemaining = sleepTimeRemaining,
        volume = volume,
        audioSources = audioSources ?: listOf(),
        videoSources = videoSources ?: listOf()
    )
