/*
 * Models a JSON object whose "PropertiesSupported" key holds a list of strings that may be missing
 * or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcPropertiesSupported(
    @Json(name = "PropertiesSupported")
    val propertiesSupported: List<String>?,
)
