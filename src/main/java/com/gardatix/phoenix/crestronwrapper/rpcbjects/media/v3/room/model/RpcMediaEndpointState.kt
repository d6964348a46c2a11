/*
 * Holds one endpoint's state as decoded from JSON. Id, readiness and current source are required,
 * while command states, audio activity, explicit power-on ability and power state may be absent.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaPowerState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaEndpointState(
    @Json(name = "Id") val id: Int,
    @Json(name = "IsReady") val isReady: Boolean,
    @Json(name = "CurrentSourceId") val currentSourceId: Int,
    @Json(name = "CommandStates") val commandStates: List<RpcMediaCommandState>?,
    @Json(name = "IsAudioActive") val isAudioActive: Boolean?,
    @Json(name = "CanPowerOnExplicitly") val canPowerOnExplicitly: Boolean?,
    @Json(name = "PowerState") val powerState: RpcMediaPowerState?
)
