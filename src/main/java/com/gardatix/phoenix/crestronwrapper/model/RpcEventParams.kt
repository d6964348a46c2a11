package com.gardatix.phoenix.crestronwrapper.model

import com.squareup.moshi.Json

/**
 * Typed as Any so parameters of any JSON shape are accepted.
 */
data class RpcEventParams(
    // Json annotated fields to resolve Pyng internal mappings
    @Json(name = "ev")
    var eventName: String,

    @Json(name = "parameters")
    var parametersJson: Any
)
