package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * LoadStates may be absent or null, but LoadStateRevstamp must be present.
 */
@JsonClass(generateAdapter = true)
data class RpcLightLoadStateList(

    /**
     * Load States.
     */
    @Json(name = "LoadStates")
    val loadStates: List<RpcLightLoadState>?,

    /**
     * Revstamp for the load state list.
     */
    @Json(name = "LoadStateRevstamp")
    val revstamp: Long)
