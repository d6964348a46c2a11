package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *  PoolStateList
 *
 * Collection of PoolState objects, and PoolStateRevstamp.
 *
 */
@JsonClass(generateAdapter = true)
data class RpcPoolStateList(
    /**
     * List of PoolState Objects
     */
    @Json(name = "PoolStates")
    val poolStatesList: List<RpcPoolState>?,
    /**
     *Revstamp (revision stamp) for the latest PoolState change.
     */
    @Json(name = "PoolStateRevstamp")
    val poolStateRevstamp: Long
 )
