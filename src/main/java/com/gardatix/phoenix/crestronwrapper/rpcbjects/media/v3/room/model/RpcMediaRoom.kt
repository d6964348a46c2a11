/*
 * Describes a room by id and name, which are passed up to RpcMediaRoutingTarget, plus an optional
 * array of endpoint ids.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaRoom(
    @Json(name = "Id") override val id: Int,
    @Json(name = "Name") override val name: String,
    @Json(name = "EndpointIds") val endpointIds: IntArray?
) : RpcMediaRoutingTarget(
    id,
    name
)
