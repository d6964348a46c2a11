/*
 * Holds an endpoint id and a power state, read from the JSON keys "endPointId" and "powerState".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RpcEndpointPowerStateChangedEventArgs(
  @Json(
    name = "endPointId",
  )
  public val endpointId: Int,
  @Json(
    name = "powerState",
  )
  public val powerState: Int
)
