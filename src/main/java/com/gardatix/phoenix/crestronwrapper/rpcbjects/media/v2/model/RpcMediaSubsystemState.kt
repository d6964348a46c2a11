/*
 * Holds one state snapshot of the media subsystem: a required revstamp and isReady flag, plus
 * optional lists of source, endpoint and service-provider states, each property tied by @Json to
 * its capitalized JSON key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaEndpointState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaServiceProviderState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaSubsystemState(
    @Json(name = "StateRevstamp") val revstamp: Long,
	@Json(name = "IsReady") val isReady: Boolean,
    @Json(name = "SourceStates") val sourceStates: List<RpcMediaSourceState>?,
    @Json(name = "EndpointStates") val endpointStates: List<RpcMediaEndpointState>?,
    @Json(name = "ServiceProviderStates") val serviceProviderStates: List<RpcMediaServiceProviderState>?
)
