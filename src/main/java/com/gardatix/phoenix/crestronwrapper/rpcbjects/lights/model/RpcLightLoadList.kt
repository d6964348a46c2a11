package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Loads may be null. LoadListRevstamp is required and must not be null.
 */
@JsonClass(generateAdapter = true)
data class RpcLightLoadList(
        @Json(name = "Loads")
        val loads: List<RpcLightLoad>?,
        @Json(name = "LoadListRevstamp")
        val loadListRevstamp: Long
)
