/*
 * Holds the current property states for the pool part named by the required PoolPartId; the
 * Properties list may be null or absent.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcPoolPartState(
    @Json(name = "PoolPartId") val poolPartId: String,
    @Json(name = "Properties") val properties: List<RpcDevicePropertyState>?
)
