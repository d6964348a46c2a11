/*
 * Holds one media endpoint as read from JSON. The id, name and content type are required, while
 * commands, index, source ids, capabilities, and warm-up and cool-down times may be null or
 * absent.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.model.RpcMediaEndpointCapability
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With this annotation, Moshi looks up RpcMediaEndpointJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaEndpoint(
    @Json(name = "Id")
    val id: Int,
    @Json(name = "Name")
    val name: String,
    @Json(name = "Type")
    val type: RpcMediaContentPart,
    @Json(name = "Commands")
    val commands: List<RpcMediaCommand>?,
    @Json(name = "Index")
    val index: Int?,
    @Json(name = "SourceIds")
    val sourceIds: List<Int>?,
    @Json(name = "Capabilities")
    val capabilities: List<RpcMediaEndpointCapability>?,
    @Json(name = "WarmupTime")
    val warmupTime: Int?,
    @Json(name = "CooldownTime")
    val cooldownTime: Int?
)
