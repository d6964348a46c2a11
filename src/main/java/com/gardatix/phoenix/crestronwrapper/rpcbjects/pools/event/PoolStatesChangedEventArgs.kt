/*
 * Wraps one required RpcPoolStateList, read from the JSON key PoolStates, with a Moshi-generated
 * adapter.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolStateList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PoolStatesChangedEventArgs(@Json(name = "PoolStates") val poolStates: RpcPoolStateList)
