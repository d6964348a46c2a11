/*
 * Wraps an optional list of strings kept under the JSON key ListSpecificFunctions.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcListSpecificFunctions(
    @Json(name = "ListSpecificFunctions")
    val listSpecificFunctions: List<String>?,
)
