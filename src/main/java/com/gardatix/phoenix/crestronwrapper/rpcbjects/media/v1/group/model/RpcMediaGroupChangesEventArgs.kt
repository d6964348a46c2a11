package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * groupChanges is null when the payload leaves it out or sends null.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaGroupChangesEventArgs(

    // Int keys mapped to nested maps of property names to values
    @Json(name = "groupChanges")
    val groupChanges: Map<Int, Map<String, Any>>?
)
