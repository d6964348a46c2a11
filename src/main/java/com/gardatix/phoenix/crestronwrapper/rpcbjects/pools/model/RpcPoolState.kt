package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * State of one pool: PoolId, DeviceState and Enabled are required; the part and preset state
 * lists may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class RpcPoolState(
    @Json(name = "PoolId") val poolId: Int,
    @Json(name = "DeviceState") val deviceState: RpcPoolDeviceStateType,
    @Json(name = "Enabled") val isEnabled: Boolean,
    @Json(name = "PartStates") val partStates: List<RpcPoolPartState>?,
    @Json(name = "PresetStates") val presetStates: List<RpcPoolPresetState>?
)
