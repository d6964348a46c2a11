/*
 * Carries a media subsystem state change: the new state and its revstamp, both required and
 * without defaults.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystemState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

data class RpcMediaSubsystemStateChangedEventArgs(
    @Json(name = "StateRevstamp") val revstamp: Long,
    @Json(name = "State") val state: RpcMediaSubsystemState
)
