/*
 * Lists three pool kinds, each read and written by its @Json name rather than its constant name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.Json

/**
 * PoolType, serialized by name.
 */
enum class RpcPoolType {
    @Json(name = "Unknown")
    UNKNOWN,
    @Json(name = "Pool")
    POOL,
    @Json(name = "Spa")
    SPA,
}
