/*
 * Holds a single required menu instance name, read from and written to JSON under the key
 * instanceName.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMenuInstanceName(

    @Json(name = "instanceName")
    val instanceName: String
)
