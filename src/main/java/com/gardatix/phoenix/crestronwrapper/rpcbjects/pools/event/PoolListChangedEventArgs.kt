/*
 * Holds a Moshi-mapped pool-list change made of optional removed pool ids, optional added or
 * updated pools and a required revision stamp, with a generated JsonAdapter for these three JSON
 * names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPool
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PoolListChangedEventArgs(
    @Json(name = "RemovedPoolIds") val removedPoolIds: IntArray?,
    @Json(name = "AddedOrUpdatedPools") val addedOrUpdatedPools: List<RpcPool>?,
    @Json(name = "PoolListRevstamp") val poolListRevstamp: Long
)
